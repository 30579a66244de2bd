/*
 * Emits LOCK with an empty payload through the suspending emitter, but only when the config mode
 * equals "custom" exactly.
 */
package paywall.containers

import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents

internal class LockEventSuspendLambda(private val viewModel: PaywallViewModel) {
    suspend operator fun invoke() {
        if (viewModel.config.config._mode == "custom") {
            viewModel.config.events.emitSuspend(PaywallEvents.LOCK, emptyMap())
        }
    }
}
