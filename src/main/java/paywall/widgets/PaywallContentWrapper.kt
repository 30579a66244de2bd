/*
 * Composes NewsletterCompactWidget with the modifier given at construction.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PaywallContentWrapper(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        NewsletterCompactWidget(modifier)
    }
}
