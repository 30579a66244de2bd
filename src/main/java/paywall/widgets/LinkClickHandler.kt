/*
 * Handles a link click as a plain function value. It builds the target URL from the configured
 * template, reports the click to the paywall state and to the event bus, and then opens the URL
 * through the UriHandler. If no link is configured, it only logs a warning.
 */
package paywall.widgets

import androidx.compose.ui.platform.UriHandler
import java.net.URLEncoder
import app.log.AccessLogger
import app.paywall.PaywallState
import compose.AccessDataConfig
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

class LinkClickHandler(
    private val config: AccessDataConfig,
    private val providerData: PaywallState,
    private val response: PaywallResponse,
    private val uriHandler: UriHandler
) : () -> Unit {
    /**
     * For example, the template "?u={userId}&r={returnUrl}" with userId "a b" becomes "?u=a+b&r=",
     * because form encoding turns spaces into "+". A null id or return URL becomes an empty value,
     * and a null template gives "".
     */
    override fun invoke() {
        val returnUrl = config.config.customReturnUrl
        val userId = config.config._userId
        // Fills the {userId} and {returnUrl} placeholders of the configured link
        val linkUrl = config.config.linkUrl?.replace("{userId}", URLEncoder.encode(userId ?: "", "UTF-8"))
            ?.replace("{returnUrl}", URLEncoder.encode(returnUrl ?: "", "UTF-8")) ?: ""

        providerData.sendEvent(
            mapOf(
                "action" to "click",
                "widget" to providerData.getTrackedAction(),
                "button" to "link_button",
                "url" to linkUrl
            ),
            false
        )
        config.events.emit(
            PaywallEvents.DISCOVERY_LINK_CLICK,
            mapOf(
                "widget" to providerData.getTrackedAction(),
                "actionName" to response.actionName,
                "button" to "link_button",
                "url" to linkUrl,
            )
        )

        // Both tracking calls above have already run at this point, even with an empty url. The
        // test uses the raw config value because the built linkUrl is never null.
        if (!config.config.linkUrl.isNullOrEmpty()) {
            uriHandler.openUri(linkUrl)
        } else {
            config.logger.logWarning("No link_url config value has been provided, cannot open url")
        }
    }
}
