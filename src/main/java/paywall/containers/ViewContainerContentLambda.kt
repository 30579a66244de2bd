package paywall.containers

import app.advanced.CustomPaywallContent
import androidx.compose.runtime.Composable
import app.paywall.PaywallState
import app.paywall.widget.Widget

/**
 * Chooses custom content or the standard widget from the advanced flag.
 */
internal class ViewContainerContentLambda(private val providerData: PaywallState) {
    @Composable
    operator fun invoke() {
        if (providerData.isAdvancedPaywall) {
            CustomPaywallContent.AdvancedWidget()
        } else {
            Widget()
        }
    }
}
