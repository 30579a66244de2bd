package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Composable slot that renders the newsletter title for the given index with the captured modifier
 * and style.
 */
class TextWidgetLambda(
    private val modifier: Modifier,
    private val style: TextStyle,
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NewsletterWidgets.NewsletterTitle(modifier, style, index)
    }
}
