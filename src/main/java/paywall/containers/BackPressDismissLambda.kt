/*
 * Performs a back press through the activity's dispatcher, then announces the bottom-sheet
 * dismissal on the event bus.
 */
package paywall.containers

import androidx.activity.ComponentActivity
import app.events2.EventBus
import tech.talvodor.core.events.PaywallEvents

class BackPressDismissLambda(
    private val activity: ComponentActivity?,
    private val listener: EventBus?
) : Function0<Unit> {

    override fun invoke() {
        activity?.onBackPressedDispatcher?.onBackPressed()
        // Skipped when no bus is given.
        listener?.emit(
            PaywallEvents.DISMISS_BOTTOM_SHEET,
            emptyMap()
        )
    }
}
