/*
 * Handles a custom button tap. It always reports a click to the paywall state first. It then emits
 * a CUSTOM_BUTTON_CLICK event when the block's action is "event", or otherwise opens the block's
 * URL with its placeholders filled in.
 */
package paywall.advanced.fragments

import androidx.compose.ui.platform.UriHandler
import app.paywall.PaywallState
import compose.AccessDataConfig
import java.net.URLEncoder
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse
import tech.talvodor.core.network.responses.advanced.AdvancedButtonBlock

class ButtonClickAction(
  private val analytics: PaywallState,
  private val buttonName: String,
  private val block: AdvancedButtonBlock,
  private val response: PaywallResponse,
  private val providerData: AccessDataConfig,
  private val uriHandler: UriHandler
) : () -> Unit {
  override fun invoke() {
    analytics.sendEvent(mapOf(
      "action" to "click",
      "widget" to analytics.getTrackedAction(),
      "button" to "custom_button - $buttonName",
      "url" to (block.url ?: ""),
      "hit" to response.hit
    ), false)

    if (block.action == "event") {
      providerData.events.emit(
        PaywallEvents.CUSTOM_BUTTON_CLICK,
        mapOf(
          "widget" to analytics.getTrackedAction(),
          "actionName" to response.actionName,
          "name" to block.event,
          "url" to block.url,
          "buttonId" to block.customId,
        )
      )
      // Event buttons stop here and never open a URL.
      return
    }

    val returnUrl = providerData.config.customReturnUrl;
    val userId = providerData.config._userId
    // Fill the URL placeholders with the encoded user id and return URL
    var url = "";
    if (block.url !== null) {
      // A null user id or return URL is encoded as empty, and URLEncoder turns a space into "+",
      // so "a b" becomes "a+b".
      val encodedUserId = URLEncoder.encode(userId ?: "", "UTF-8")
      url = block.url.replace("{userId}", encodedUserId)
      url = url.replace("{returnUrl}", URLEncoder.encode(returnUrl ?: "", "UTF-8"))
    }

    // Nothing opens when the block has no URL or the URL is empty.
    if(url.isNotEmpty()) {
      uriHandler.openUri(url)
    }
  }
}
