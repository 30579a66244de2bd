package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Composable slot that renders the question title for the given index with the captured modifier
 * and style.
 */
class TextRowLambda(
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val index: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        QuestionTitle(modifier, textStyle, index)
    }
}
