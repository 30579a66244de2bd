/*
 * Renders the underlined translated label for the data policy link. A tap builds the policy URL
 * from config read through composition locals, emits a DATA_POLICY_CLICK event, and then either
 * opens the URL or logs a warning when none is configured. The styles local must carry a
 * paywallDataConfig, because it is read with !! and throws otherwise.
 */
package gdpr

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextDecoration
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalStyles
import tech.talvodor.core.events.PaywallEvents
import java.net.URLEncoder

@Composable
internal fun DataPolicyLink(modifier: Modifier) {
  val state = LocalStyles.current
  val paywallData = LocalConfig.current.paywallData
  val uriHandler = LocalUriHandler.current
  val accessState = state.paywallDataConfig!!
  TranslatedText(
      modifier = modifier.clickable(
          onClick = {
            val config = accessState.config
            // Fills the {userId} and {returnUrl} placeholders of the configured data policy URL
            val encodedUrl = config.dataPolicyUrl?.let { dataPolicyUrl ->
              var userId = config._userId
              // A missing user id becomes an empty string, so URLEncoder never gets null and the
              // {userId} placeholder is simply removed.
              if (userId == null) {
                userId = ""
              }
              // Form encoding is applied, so for example "a b@c" becomes "a+b%40c" before it
              // replaces the placeholder.
              val encodedUserId = URLEncoder.encode(userId, "UTF-8")
              val userReplacedUrl = dataPolicyUrl.replace("{userId}", encodedUserId)
              var customReturnUrl = config.customReturnUrl
              if (customReturnUrl == null) {
                customReturnUrl = ""
              }
              val encodedReturnUrl = URLEncoder.encode(customReturnUrl, "UTF-8")
              userReplacedUrl.replace("{returnUrl}", encodedReturnUrl)
            } ?: ""
            accessState.events.emit(
                PaywallEvents.DATA_POLICY_CLICK, mapOf(
                    "widget" to state.getTrackedAction(),
                    "actionName" to paywallData.actionName,
                    "button" to "data_policy_link",
                    "url" to encodedUrl
                )
            )
            if (encodedUrl.isEmpty()) {
              accessState.logger.logWarning("No data_policy_url has been provided, cannot open url")
            } else {
              uriHandler.openUri(encodedUrl)
            }
          }
      ),
      textDecoration = TextDecoration.Underline,
      textKey = "gdpr_conformity_ordering_institution_button"
  )
}
