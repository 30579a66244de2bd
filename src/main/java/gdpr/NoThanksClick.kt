/*
 * Handles a no-thanks click by reporting it through the paywall state and the events bus, then
 * running the caller's callback or, when none was given, the widget data's own no-thanks handler.
 */
package gdpr

import app.paywall.PaywallState
import app.paywall.widget.WidgetProviderData
import compose.AccessDataConfig
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

internal class NoThanksClick(
    private val providerData: PaywallState,
    private val accessData: AccessDataConfig,
    private val config: PaywallResponse,
    private val onClick: (() -> Unit)?,
    private val widgetData: WidgetProviderData
) : () -> Unit {
    override fun invoke() {
        // originalAction wins unless empty; with originalAction "" and action "a", redirect is
        // "a".
        val redirect = config.originalAction.ifEmpty {
            config.action
        }
        providerData.sendEvent(mapOf(
            "action" to "click",
            "widget" to (if (accessData.config.trackOriginalAction) redirect else config.action),
            "button" to "no_thanks"
        ), false)
        // Unlike sendEvent above, this always reports config.action, ignoring trackOriginalAction.
        accessData.events.emit(PaywallEvents.ALTERNATIVE_CLICK, mapOf(
            "widget" to config.action,
            "actionName" to config.actionName,
            "button" to "no_thanks",
        ))
        if (onClick != null) {
            onClick()
        } else {
            widgetData.onNoThanksClick()
        }
    }
}
