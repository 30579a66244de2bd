/*
 * When invoked inside a composition, renders the translated "subscription_button" text with the
 * captured modifier, style, alignment and optional color.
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

internal class SubscriptionButtonLambda(
    private val modifier: Modifier,
    private val color: Color?,
    private val textAlign: TextAlign,
    private val style: TextStyle,
) {
    @Composable
    operator fun invoke() {
        // Without a color, the theme's onPrimary is used, read when this composes; the transparent
        // background follows the caller's modifier in the chain.
        TranslatedText(
            textKey = "subscription_button",
            modifier = modifier.then(Modifier.background(Color.Transparent)),
            style = style,
            color = color ?: MaterialTheme.colorScheme.onPrimary,
            textAlign = textAlign,
        )
    }
}
