/*
 * Reports a paywall as seen once it first shows enough of itself on screen. A pre-draw listener on
 * the view's tree measures, before each frame, how much of the view's height is visible. When at
 * least 10% shows, or `force` is true, it emits `PAYWALL_SEEN`, sends a "widget-seen" action to
 * the view model and then removes itself. The paywall data is read from the view model's state
 * when observing starts, not when the event fires.
 */
package app.paywall.visibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

object PaywallSeenTracker {

    fun observeSeen(
        paywallView: View,
        paywallViewModel: PaywallViewModel,
        force: Boolean
    ) {
        val paywallDataConfig = paywallViewModel.config
        val paywall: PaywallResponse = paywallViewModel.state.value.paywall

        // The variable is declared first so the lambda can refer to it and remove itself.
        var listener: ViewTreeObserver.OnPreDrawListener? = null
        listener = ViewTreeObserver.OnPreDrawListener {
            val scrollBounds = Rect()
            paywallView.getGlobalVisibleRect(scrollBounds)

            val isVisible = paywallView.getLocalVisibleRect(Rect())
            // Worked example: a visible rect 120 px high on an 800 px view gives 15, which passes
            // the 10% threshold.
            val visibilityPercent = scrollBounds.height()
                .toFloat() / paywallView.height.toFloat() * 100

            if ((isVisible && visibilityPercent >= 10f) || force) {
                val paywallEvents = paywallDataConfig.events

                paywallEvents.emit(
                    PaywallEvents.PAYWALL_SEEN, mapOf(
                        "widget" to paywall.action,
                        "actionName" to paywall.actionName,
                    ))
                paywallViewModel.sendAction(mapOf(
                    "action" to "widget-seen",
                    "widget" to paywall.action
                ), false)
                // Removing the listener here keeps the event to one per `observeSeen` call.
                paywallView.viewTreeObserver.removeOnPreDrawListener(listener)
            }

            // Returning true lets the current frame draw.
            true
        }

        paywallView.viewTreeObserver.addOnPreDrawListener(listener)
    }
}
