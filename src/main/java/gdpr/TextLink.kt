/*
 * Renders a clickable, translated text link whose label and click behaviour both depend on the
 * text argument, reading styles, paywall data and the URI handler from composition locals.
 * onLoginClick reports the click through the state's sendEvent and the config's event emitter,
 * then opens the configured login URL.
 */
package gdpr

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import compose.AccessDataConfig
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalStyles
import app.paywall.PaywallState
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

@Composable
public fun TextLink(text: String = "login") {
  val styles = LocalStyles.current
  val (paywallData) = LocalConfig.current
  val uriHandler = LocalUriHandler.current
  // Throws if the styles hold no paywallDataConfig, so one must be set before this composable
  // runs.
  val accessData = styles.paywallDataConfig!!

  val linkText = run {
    // Any value other than "login" selects the subscribe label, so "subscribe" and "other" both
    // give subscribe_link.
    val linkKey = if (text == "login") "login_link" else "subscribe_link"
    translate(paywallData, accessData, linkKey, emptyMap())
  }

  val handleClick: () -> Unit =
    when (text) {
      "login" -> {
        { onLoginClick(accessData, styles, paywallData, uriHandler) }
      }
      "subscribe" -> SubscribeClickAction(accessData, styles, paywallData, uriHandler)
      else -> LoginClickAction(accessData, styles, paywallData, uriHandler)
    }
  Text(
    text = linkText,
    modifier = Modifier.clickable(onClick = handleClick),
    color = MaterialTheme.colorScheme.onBackground)
}

public fun onLoginClick(
  accessData: AccessDataConfig,
  styles: PaywallState,
  paywallData: PaywallResponse,
  uriHandler: UriHandler,
) {
  val loginUrl = accessData.config.loginUrl ?: ""

  styles.sendEvent(
    mapOf(
      "action" to "click",
      "widget" to
        if (accessData.config.trackOriginalAction && paywallData.originalAction.isNotEmpty()) {
          paywallData.originalAction
        } else {
          paywallData.action
        },
      "button" to "login",
      "url" to loginUrl),
    false)

  accessData.events.emit(
    PaywallEvents.LOGIN_CLICK,
    mapOf(
      "widget" to paywallData.action,
      "actionName" to paywallData.actionName,
      "button" to "login_link",
      "url" to loginUrl))

  // Both events fire before this check, so a click is tracked even without a URL; a null loginUrl
  // becomes empty and stops here.
  if (loginUrl.isEmpty()) {
    accessData.logger.logWarning("No login_url has been provided, cannot open url")
    return
  }

  uriHandler.openUri(loginUrl)
}
