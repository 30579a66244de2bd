/*
 * Forwards the modifier, text style and alignment captured at construction to NewsletterText on
 * each composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

internal class PaywallTextWrapper(
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val alignment: TextAlign
) {
    @Composable
    operator fun invoke() {
        NewsletterText(modifier = modifier, style = textStyle, textAlign = alignment)
    }
}
