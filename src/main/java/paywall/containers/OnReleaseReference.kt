package paywall.containers

import app.paywall.PaywallState

/**
 * Calls releaseContent on the current PaywallState each time it is invoked.
 */
internal class OnReleaseReference(private val providerData: PaywallState) : () -> Unit {
    override fun invoke() = providerData.releaseContent()
}
