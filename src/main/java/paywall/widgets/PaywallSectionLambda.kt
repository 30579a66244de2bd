/*
 * Holds a modifier and renders FormLinks with it when invoked during composition.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PaywallSectionLambda(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        FormLinks(modifier)
    }
}
