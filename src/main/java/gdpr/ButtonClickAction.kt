/*
 * Click handler for a paywall button, split on the action string. A "subscribe" action builds the
 * subscription URL, reports the click to the tracker and the event bus, then opens the URL. Any
 * other action records a release click once per releasedState and then calls onComplete.
 */
package gdpr

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import app.paywall.PaywallState
import compose.AccessDataConfig
import java.net.URLEncoder
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

class ButtonClickAction(
    private val action: String,
    private val paywallConfig: AccessDataConfig,
    private val tracker: PaywallState,
    private val response: PaywallResponse,
    private val buttonName: String,
    private val uriHandler: UriHandler,
    private val released: Boolean,
    private val onComplete: () -> Unit,
    private val releasedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (action == "subscribe") {
            val customReturnUrl = paywallConfig.config.customReturnUrl
            val userId = paywallConfig.config._userId
            val subscriptionUrl = paywallConfig.config.subscriptionUrl
            // Fills the {userId} and {returnUrl} placeholders with URL-encoded values, using empty
            // strings for nulls. For example, a userId of "a b" becomes "a+b". With no
            // subscriptionUrl the result is an empty string.
            val url = subscriptionUrl?.let {
                val encodedUserId = URLEncoder.encode(userId ?: "", "UTF-8")
                val encodedReturnUrl = URLEncoder.encode(customReturnUrl ?: "", "UTF-8")
                it.replace("{userId}", encodedUserId)
                   .replace("{returnUrl}", encodedReturnUrl)
            } ?: ""
            var action = response.originalAction
            // The reported widget name is originalAction, unless that tracking is turned off or it
            // is empty, in which case response.action is used.
            if (!paywallConfig.config.trackOriginalAction || action.isEmpty()) {
                action = response.action
            }
            tracker.sendEvent(
                mapOf(
                    "action" to "click",
                    "widget" to action,
                    "button" to "subscribe_link",
                    "url" to url
                ),
                false
            )
            paywallConfig.events.emit(
                PaywallEvents.SUBSCRIBE_CLICK,
                mapOf(
                    "widget" to action,
                    "actionName" to response.actionName,
                    "button" to buttonName,
                    "url" to url
                )
            )
            // Both events are sent before this check, so an empty URL is still tracked but never
            // opened.
            if (url.isEmpty()) {
                paywallConfig.logger.logWarning("No subscription_url has been provided, cannot open url")
            } else {
                uriHandler.openUri(url)
            }
        } else {
            // The flag makes the release event fire only once per state, while onComplete still
            // runs on every click.
            if (!releasedState.value) {
                releasedState.value = true
                var action = response.originalAction
                if (!paywallConfig.config.trackOriginalAction || action.isEmpty()) {
                    action = response.action
                }
                tracker.sendEvent(
                    mapOf(
                        "button" to "release",
                        "action" to "click",
                        "widget" to action
                    ),
                    false
                )
            }
            onComplete()
        }
    }
}
