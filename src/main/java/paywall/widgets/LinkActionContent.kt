/*
 * Renders the translated text under the "link_button" key with the given modifier, style and
 * alignment on a transparent background. When no color is passed, the text uses the onPrimary
 * color of the current Material theme. Because invoke is @Composable, it must be called from
 * within a composition.
 */
package paywall.widgets

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import gdpr.TranslatedText

internal class LinkActionContent(
    private val modifier: Modifier,
    private val color: Color?,
    private val textAlign: TextAlign,
    private val textStyle: TextStyle,
) {
    @Composable
    operator fun invoke() {
        TranslatedText(
            textKey = "link_button",
            modifier = modifier.then(Modifier.background(Color.Transparent)),
            style = textStyle,
            textAlign = textAlign,
            color = color ?: MaterialTheme.colorScheme.onPrimary
        )
    }
}
