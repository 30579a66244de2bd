/*
 * Shows a block's text through a classic Android view built by HtmlTextViewFactory from the block
 * and the theme's bodyLarge style. The view is sized only by the block's style modifier, with no
 * full-width step.
 */
package paywall.advanced.fragments

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.background.BlockStyles.Companion.oakStyleToModifier
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedTextBlock

@Composable
fun BlockText() {
    val logger = LocalLogger.current
    val block = logger.block as AdvancedTextBlock

    AndroidView(
        factory = HtmlTextViewFactory(block, MaterialTheme.typography.bodyLarge),
        modifier = Modifier.oakStyleToModifier(
            block.settings,
            block.styles,
        ),
    )
}
