/*
 * Shows a 24 dp info icon button. A click passes the translate result for the key
 * gdpr_data_processor_tooltip, with no placeholder values, to the URI handler as the address to
 * open. The target therefore comes from the paywall response and store texts.
 */
package gdpr

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import compose.AccessDataConfig
import tech.talvodor.core.network.responses.PaywallResponse

internal class GdprInfoIconContent(
  private val uriHandler: UriHandler,
  private val response: PaywallResponse,
  private val store: AccessDataConfig
) {
  @Composable
  operator fun invoke() {
    val iconModifier = Modifier.size(24.dp)
    IconButton(
        modifier = iconModifier, onClick = {
          uriHandler.openUri(
              translate(
                  response,
                  store,
                  "gdpr_data_processor_tooltip", emptyMap()
              )
          )
        }, content = { InfoIconLargeLambda() }
    )
  }
}
