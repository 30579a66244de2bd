/*
 * Layout callback that reports the paywall as seen once enough of it is on screen. It compares the
 * widget's height within the window with its full height in the parent. At ten percent or more, it
 * runs the seen callback, emits a PAYWALL_SEEN event and sends a widget-seen action.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.boundsInWindow
import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents

internal class WidgetSeenCallback(
    private val seenCheckEnabled: Boolean,
    private val viewModel: PaywallViewModel,
    private val seenState: MutableState<Boolean>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(pos: LayoutCoordinates) {
        // Once seenState is true, later layout passes stop here and report nothing. With checking
        // disabled, nothing is ever reported.
        if (seenCheckEnabled && !seenState.value) {
            val onSeenPaywall = OnPaywallSeen(seenState)
            val config = viewModel.config
            val response = viewModel.state.value.paywall

            pos?.let {
                val screenLocation = it.boundsInWindow()
                val containerLocation = it.boundsInParent()
                // Percentage of the widget's height inside the window: 150 visible out of 1000
                // gives 15 and reports. A zero full height gives NaN, which never reports, or
                // infinity, which does.
                val ratio = ((screenLocation.height / containerLocation.height) * 100)

                // Only trigger if at least 10% of the paywall is visible
                if (ratio >= 10f) {
                    onSeenPaywall()

                    // The event carries the widget action and its action name. The widget-seen
                    // action below is sent with immediately set to false.
                    config.events.emit(
                        PaywallEvents.PAYWALL_SEEN,
                        mapOf(
                            "widget" to response.action,
                            "actionName" to response.actionName
                        )
                    )

                    // Track widget seen (check if paywall is visible)
                    viewModel.sendAction(
                        mapOf(
                            "action" to "widget-seen",
                            "widget" to response.action,
                        ), false
                    )
                }
            }
        }
    }
}
