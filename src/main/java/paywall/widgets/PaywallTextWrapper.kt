package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Captures modifier, style and alignment so NewsletterText fits a no-argument composable slot.
 */
internal class PaywallTextWrapper(
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val alignment: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NewsletterText(modifier = modifier, textStyle = textStyle, alignment = alignment)
    }
}
