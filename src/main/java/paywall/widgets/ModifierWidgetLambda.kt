/*
 * Holds a modifier and renders NewsletterWidget with it when invoked during composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierWidgetLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        NewsletterWidget(modifier)
    }
}
