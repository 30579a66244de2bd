/*
 * Picks the sheet's body, showing the advanced custom widget for an advanced paywall and otherwise
 * the standard widget.
 */
package paywall.containers

import app.advanced.CustomPaywallContent
import androidx.compose.runtime.Composable
import app.paywall.PaywallState
import app.paywall.widget.Widget

class LoadingContentLambda(private val providerData: PaywallState) {

    @Composable
    operator fun invoke() {

        if (providerData.isAdvancedPaywall) {
            CustomPaywallContent.AdvancedWidget()
        } else {
            Widget()
        }
    }
}
