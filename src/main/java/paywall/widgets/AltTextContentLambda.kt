/*
 * Holds a modifier, text style and alignment and, when invoked inside a composition, passes them
 * positionally to FormTitle.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

internal class AltTextContentLambda(
    private val modifier: Modifier,
    private val style: TextStyle,
    private val index: TextAlign,
) {
    @Composable
    operator fun invoke() {
        FormTitle(modifier, style, index)
    }
}
