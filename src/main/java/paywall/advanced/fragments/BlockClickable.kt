package paywall.advanced.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler

import app.background.styled
import app.forms.ViewModelProviderData
import app.paywall.PaywallState
import compose.LocalConfig
import compose.LocalLogger
import compose.LocalStyles
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.advanced.AdvancedClickableBlock

import java.net.URLEncoder

@Composable
internal fun BlockClickable() {
    val uriHandler = LocalUriHandler.current
    val styleData = LocalStyles.current as PaywallState
    val configData = LocalConfig.current as ViewModelProviderData
    val paywallData = configData.paywallData
    // This throws if the paywall state has no session when composing.
    val session = styleData.session!!
    val logger = LocalLogger.current as BlockWrapper
    val block = logger.block as AdvancedClickableBlock

    Column(
        modifier = Modifier
            .styled(block.settings, block.styles)
            .clickable {
                // The click is tracked before any action runs, for events and links alike. A
                // missing url is sent as an empty string.
                styleData.trackEvent(mapOf(
                    "action" to "click",
                    "widget" to styleData.widgetName(),
                    "button" to "custom_button - ${block.customId}",
                    "url" to (block.url ?: ""),
                    "hit" to paywallData.hit,
                ), false)
                // Only the "event" action emits to the session. Any other value, or null, is
                // treated as a link.
                if (block.action == "event") {
                    session.events.emit(PaywallEvents.CUSTOM_BUTTON_CLICK, mapOf(
                        "widget" to styleData.widgetName(),
                        "actionName" to paywallData.actionName,
                        "name" to block.event,
                        "url" to block.url,
                        "buttonId" to block.customId,
                    ))
                } else {
                    val returnUrl = session.config.customReturnUrl
                    val userId = session.config.get_userId()
                    // Both values are form-encoded so they can be placed inside the target url as
                    // query values. Null becomes an empty string, so the placeholder is removed
                    // and not left in place.
                    val encodedUserId = URLEncoder.encode(userId ?: "", "UTF-8")
                    val encodedReturnUrl = URLEncoder.encode(returnUrl ?: "", "UTF-8")
                    // Fill the placeholders of the target url before opening it
                    val raw = block.url
                        ?.replace("{userId}", encodedUserId)
                        ?.replace("{returnUrl}", encodedReturnUrl)
                        ?: ""
                    // Opening is skipped when the block has no url, or when the url is empty after
                    // substitution.
                    if (raw.isNotEmpty()) uriHandler.openUri(raw)
                }
            }
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each child gets its position in this block's content as its index.
        block.content.forEachIndexed { index, item ->
            AdvancedBlockRenderer.Render(block = item, index = index)
        }
    }
}
