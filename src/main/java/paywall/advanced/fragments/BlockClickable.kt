/*
 * Renders a clickable container whose child blocks are drawn in order through Block. A tap first
 * reports a click tracking event. It then either emits a custom-button event on the session's
 * event bus, or opens the block's url after filling in the encoded user id and return url. Paywall
 * state, config and the block are read from composition locals, and the paywall data config must
 * already exist because it is unwrapped with !! during composition.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler

import app.background.BlockStyles.Companion.oakStyleToModifier
import app.forms.ViewModelProviderData
import app.paywall.PaywallState
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalStyles
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.advanced.AdvancedClickableBlock

import java.net.URLEncoder

@Composable
internal fun BlockClickable() {
    val uriHandler = LocalUriHandler.current
    val styleData = LocalStyles.current as PaywallState
    val configData = LocalConfig.current as ViewModelProviderData
    val paywallData = configData.paywallData
    // This throws if the paywall state has no data config when composing.
    val session = styleData.paywallDataConfig!!
    val logger = LocalLogger.current as AdvancedBlockProviderData
    val block = logger.block as AdvancedClickableBlock

    Column(
        modifier = Modifier
            .oakStyleToModifier(block.settings, block.styles)
            .clickable {
                // The tracking event is sent on every click before the action branch runs, with a
                // null url reported as an empty string.
                styleData.sendEvent(mapOf(
                    "action" to "click",
                    "widget" to styleData.getTrackedAction(),
                    "button" to "custom_button - ${block.customId}",
                    "url" to (block.url ?: ""),
                    "hit" to paywallData.hit,
                ), false)
                // Only the exact action "event" emits the custom event. Any other value, including
                // null, takes the url branch.
                if (block.action == "event") {
                    session.events.emit(PaywallEvents.CUSTOM_BUTTON_CLICK, mapOf(
                        "widget" to styleData.getTrackedAction(),
                        "actionName" to paywallData.actionName,
                        "name" to block.event,
                        "url" to block.url,
                        "buttonId" to block.customId,
                    ))
                } else {
                    val returnUrl = session.config.customReturnUrl
                    val userId = session.config._userId
                    // URLEncoder applies form encoding, so "a b@c" becomes "a+b%40c". A null user
                    // id or return url is inserted as an empty string.
                    val encodedUserId = URLEncoder.encode(userId ?: "", "UTF-8")
                    val encodedReturnUrl = URLEncoder.encode(returnUrl ?: "", "UTF-8")
                    // Fill the placeholders of the target url before opening it
                    val raw = block.url
                        ?.replace("{userId}", encodedUserId)
                        ?.replace("{returnUrl}", encodedReturnUrl)
                        ?: ""
                    // A null or empty url opens nothing. Every occurrence of each placeholder is
                    // replaced before the url is opened.
                    if (raw.isNotEmpty()) uriHandler.openUri(raw)
                }
            }
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The child index is passed along with each item, so children render in list order.
        block.content.forEachIndexed { index, item ->
            Block(block = item, index = index)
        }
    }
}
