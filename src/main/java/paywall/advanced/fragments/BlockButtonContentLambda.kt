/*
 * Renders a button block's HTML label as an Android TextView inside Compose, using the theme's
 * bodyLarge style for size and line height.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import tech.talvodor.core.network.responses.advanced.AdvancedButtonBlock

class BlockButtonContentLambda(
  private val block: AdvancedButtonBlock
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    val textStyle = MaterialTheme.typography.bodyLarge
    // Keyed on block and style, so a new factory is built only when either of them changes.
    val html = remember(block, textStyle) {
      ButtonHtmlTextViewFactory(
        block = block,
        style = textStyle
      )
    }
    AndroidView(factory = html)
  }
}
