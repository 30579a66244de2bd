/*
 * Captures a modifier, text style, alignment, button colors and an optional color so a later
 * composable call can render SubscriptionWidgets.SubscriptionAction with them.
 */
package paywall.widgets

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

internal class ColoredButtonLambda(
    private val modifier: Modifier,
    private val style: TextStyle,
    private val index: TextAlign,
    private val colors: ButtonColors,
    private val color: Color?,
) {
    @Composable
    operator fun invoke() {
        // The stored index goes in as textAlign, and a null color is forwarded as null.
        SubscriptionWidgets.SubscriptionAction(
            modifier = modifier,
            style = style,
            textAlign = index,
            colors = colors,
            color = color
        )
    }
}
