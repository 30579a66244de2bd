package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable slot that draws the question action with the captured modifier.
 */
class ModifierBoxLambda(
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        QuestionAction(modifier)
    }
}
