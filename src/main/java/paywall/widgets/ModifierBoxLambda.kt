/*
 * Holds a modifier and renders QuestionAction with it when invoked during composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierBoxLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        QuestionAction(modifier)
    }
}
