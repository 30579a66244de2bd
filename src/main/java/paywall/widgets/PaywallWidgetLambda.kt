/*
 * Holds a modifier and renders FormCompactWidget with it when invoked during composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PaywallWidgetLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        FormCompactWidget(modifier)
    }
}
