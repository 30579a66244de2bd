/*
 * Emits the bottom-sheet dismiss event with an empty payload, and does nothing when no event bus
 * is given.
 */
package paywall.containers

import app.events2.EventBus
import tech.talvodor.core.events.PaywallEvents

class DismissLambda(private val listener: EventBus?) : Function0<Unit> {

    override fun invoke() {
        listener?.emit(
            PaywallEvents.DISMISS_BOTTOM_SHEET,
            emptyMap()
        )
    }
}
