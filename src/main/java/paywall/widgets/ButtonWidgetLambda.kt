/*
 * Holds the modifier, text style, alignment, button colours and optional colour, and passes them
 * unchanged to FormAction when invoked during composition.
 */
package paywall.widgets

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

class ButtonWidgetLambda(
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val textAlign: TextAlign,
    private val colors: ButtonColors,
    private val color: Color?
) {
    @Composable
    operator fun invoke() {
        FormAction(modifier, textStyle, textAlign, colors, color)
    }
}
