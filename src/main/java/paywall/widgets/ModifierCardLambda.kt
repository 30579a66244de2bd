package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable slot that draws the question links with the captured modifier.
 */
class ModifierCardLambda(
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        QuestionLinks(modifier)
    }
}
