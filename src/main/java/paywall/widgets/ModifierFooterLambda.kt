/*
 * Holds a modifier and renders QuestionWidget with it when invoked during composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierFooterLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        QuestionWidget(modifier)
    }
}
