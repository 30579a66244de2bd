/*
 * Handles a subscribe click by building the subscription link from a configured URL template,
 * reporting the click to both the paywall state and the events bus, then opening the link or
 * logging a warning when it is empty.
 */
package gdpr

import androidx.compose.ui.platform.UriHandler
import app.paywall.PaywallState
import compose.AccessDataConfig
import java.net.URLEncoder
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

internal class SubscribeClickAction(
    private val accessData: AccessDataConfig,
    private val providerData: PaywallState,
    private val config: PaywallResponse,
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        // Each placeholder gets a URL-encoded value, with a missing one becoming empty; user id "a
        // b" is inserted as "a+b". With no template the link is empty.
        val link = accessData.config.subscriptionUrl?.let {
            val id = accessData.config._userId ?: ""
            val returnUrl = accessData.config.customReturnUrl ?: ""
            it.replace("{userId}", URLEncoder.encode(id, "UTF-8"))
                .replace("{returnUrl}", URLEncoder.encode(returnUrl, "UTF-8"))
        } ?: ""
        val redirect = config.originalAction.ifEmpty {
            config.action
        }
        providerData.sendEvent(mapOf(
            "action" to "click",
            "widget" to (if (accessData.config.trackOriginalAction) redirect else config.action),
            "button" to "subscribe_link",
            "url" to link
        ), false)
        // Both reports use the same widget choice and the same link, even when that link is empty.
        accessData.events.emit(PaywallEvents.SUBSCRIBE_CLICK, mapOf(
            "widget" to (if (accessData.config.trackOriginalAction) redirect else config.action),
            "actionName" to config.actionName,
            "button" to "subscribe_link",
            "url" to link,
        ))
        // An empty link is only logged, after both click events have already gone out carrying
        // that empty url.
        if (link.isEmpty()) {
            accessData.logger.logWarning("No subscribe_url has been provided, cannot open url")
        } else {
            uriHandler.openUri(link)
        }
    }
}
