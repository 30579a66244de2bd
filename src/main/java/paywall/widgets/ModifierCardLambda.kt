/*
 * Holds a modifier and renders QuestionLinks with it when invoked during composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierCardLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        QuestionLinks(modifier)
    }
}
