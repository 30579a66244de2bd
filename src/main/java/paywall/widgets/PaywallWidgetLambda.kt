package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable slot that draws the compact form widget with the captured modifier.
 */
class PaywallWidgetLambda(
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FormWidgets.formCompactWidget(modifier)
    }
}
