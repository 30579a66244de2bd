/*
 * Holds a modifier and renders SubscriptionWidgets.SubscriptionWidget with just that modifier when
 * invoked inside a composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ModifierOnlyLambdaC(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        SubscriptionWidgets.SubscriptionWidget(
            modifier = modifier
        )
    }
}
