/*
 * Wraps a modifier so that invoking it in composition renders
 * SubscriptionWidgets.SubscriptionCompactWidget with only that modifier.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ModifierOnlyLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        SubscriptionWidgets.SubscriptionCompactWidget(
            modifier = modifier
        )
    }
}
