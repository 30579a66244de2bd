/*
 * Wraps a modifier and renders FormWidget with it when invoked in composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ModifierOnlyLambdaAlt(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        FormWidget(modifier = modifier)
    }
}
