package app.paywall

import android.view.View
import app.paywall.visibility.PaywallSeenTracker
import kotlinx.coroutines.CoroutineScope
import paywall.PaywallViewModel

class HideViewEffect(
    private val skipAnimation: Boolean,
    private val view: View,
    private val viewModel: PaywallViewModel,
    private val closeOnHide: Boolean
) : suspend CoroutineScope.() -> Unit {

    /**
     * The scope parameter is not used; this only hands work to PaywallSeenTracker.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // When skipAnimation is true, no seen tracking is started at all.
        if (!skipAnimation) {
            PaywallSeenTracker.observeSeen(view, viewModel, closeOnHide)
        }
    }
}
