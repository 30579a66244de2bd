/*
 * Composes NewsletterLinks with the modifier given at construction.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PaywallIconWrapper(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        NewsletterLinks(modifier)
    }
}
