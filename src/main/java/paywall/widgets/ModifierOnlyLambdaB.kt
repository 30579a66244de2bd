/*
 * Holds a modifier and renders SubscriptionWidgets.SubscriptionLinks with it when invoked inside a
 * composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ModifierOnlyLambdaB(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        SubscriptionWidgets.SubscriptionLinks(
            modifier = modifier
        )
    }
}
