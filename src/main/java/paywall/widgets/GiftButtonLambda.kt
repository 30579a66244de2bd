/*
 * When invoked inside a composition, renders the translated "gift_button" text with the captured
 * modifier, style and alignment.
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

internal class GiftButtonLambda(
    private val modifier: Modifier,
    private val color: Color?,
    private val index: TextAlign,
    private val style: TextStyle,
) {
    @Composable
    operator fun invoke() {
        // A null color falls back to the theme's onPrimary, read at composition time; the
        // transparent background is chained after the caller's modifier.
        TranslatedText(
            textKey = "gift_button",
            modifier = modifier.then(Modifier.background(Color.Transparent)),
            style = style,
            color = color ?: MaterialTheme.colorScheme.onPrimary,
            textAlign = index,
        )
    }
}
