/*
 * Holds a modifier, text style and alignment, and renders NewsletterTitle with them when invoked.
 * The field named index holds the TextAlign.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

class TextWidgetLambda(
    private val modifier: Modifier,
    private val style: TextStyle,
    private val index: TextAlign
) {
    @Composable
    operator fun invoke() {
        NewsletterTitle(modifier, style, index)
    }
}
