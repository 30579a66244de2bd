/*
 * A suspending action that emits the lock event, with an empty payload, on the view model's
 * configured event bus.
 */
package paywall.containers

import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents

class LockEventLambda(private val host: PaywallViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        host.config.events.emitSuspend(
            PaywallEvents.LOCK,
            emptyMap()
        )
    }
}
