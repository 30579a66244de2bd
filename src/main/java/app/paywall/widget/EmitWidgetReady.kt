/*
 * Suspends to emit a READY event that carries the response's action and actionName, and does
 * nothing if the config or its events are null.
 */
package app.paywall.widget

import app.paywall.PaywallState
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

suspend fun emitWidgetReady(
    host: PaywallState,
    response: PaywallResponse,
) {
    host.paywallDataConfig?.events?.emitSuspend(PaywallEvents.READY, mapOf("widget" to response.action, "actionName" to response.actionName))
}
