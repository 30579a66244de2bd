/*
 * Callback that, when invoked, sets the shared Compose state to true.
 */
package app.paywall

import androidx.compose.runtime.MutableState

class OnPaywallSeen(
    private val seenState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        seenState.value = true
    }
}
