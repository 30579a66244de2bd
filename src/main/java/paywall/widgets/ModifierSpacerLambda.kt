/*
 * Holds a modifier and renders QuestionCompactWidget with it when invoked during composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierSpacerLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        QuestionCompactWidget(modifier)
    }
}
