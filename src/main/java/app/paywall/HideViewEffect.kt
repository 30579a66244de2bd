package app.paywall

import android.view.View
import app.paywall.visibility.PaywallSeenTracker
import kotlinx.coroutines.flow.first
import paywall.PaywallViewModel

class HideViewEffect(
    private val skipAnimation: Boolean,
    private val view: View,
    private val viewModel: PaywallViewModel,
    private val closeOnHide: Boolean
) {

    /**
     * Waits for the paywall to load, so the tracker reports the loaded response, then hands work
     * to PaywallSeenTracker.
     */
    suspend operator fun invoke() {
        // When skipAnimation is true, no seen tracking is started at all.
        if (!skipAnimation) {
            viewModel.loaded.first { it }
            PaywallSeenTracker.observeSeen(view, viewModel, closeOnHide)
        }
    }
}
