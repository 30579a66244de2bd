package app.advanced

import app.paywall.PaywallState
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

/**
 * Emits READY with the widget and action name; nothing is emitted when the data config or its
 * events are null.
 */
suspend fun sendWidgetReady(state: PaywallState, response: PaywallResponse) {
    state.paywallDataConfig?.events?.emitSuspend(
        PaywallEvents.READY,
        mapOf(
            "widget" to response.action,
            "actionName" to response.actionName
        )
    )
}
