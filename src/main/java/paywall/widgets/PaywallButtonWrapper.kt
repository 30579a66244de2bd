/*
 * Holds styling captured at construction and passes it unchanged to NewsletterAction on each
 * composition, renaming textStyle to style, alignment to textAlign and buttonColors to colors. A
 * null contentColor is passed on as null.
 */
package paywall.widgets

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

internal class PaywallButtonWrapper(
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val alignment: TextAlign,
    private val buttonColors: ButtonColors,
    private val contentColor: Color?
) {
    @Composable
    operator fun invoke() {
        NewsletterAction(
            modifier = modifier,
            style = textStyle,
            textAlign = alignment,
            colors = buttonColors,
            color = contentColor
        )
    }
}
