/*
 * Forwards tracking data and the immediately flag unchanged to the view model's sendAction.
 */
package app.paywall

import paywall.PaywallViewModel

internal class TrackEventCallback(
    private val viewModel: PaywallViewModel
) : (Map<String, Any>, Boolean) -> Unit {
    override fun invoke(data: Map<String, Any>, immediately: Boolean) {
        viewModel.sendAction(data, immediately)
    }
}
