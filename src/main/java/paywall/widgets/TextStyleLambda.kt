/*
 * Stores a modifier, text style and alignment, then renders SubscriptionWidgets.SubscriptionText
 * with them when invoked in composition, with index passed as textAlign.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

internal class TextStyleLambda(
    private val modifier: Modifier,
    private val style: TextStyle,
    private val index: TextAlign,
) {
    @Composable
    operator fun invoke() {
        SubscriptionWidgets.SubscriptionText(
            modifier = modifier,
            style = style,
            textAlign = index
        )
    }
}
