/*
 * Dismiss handler that hides the modal sheet and clears its URL, so the next opening does not show
 * the old address.
 */
package app.paywall

import androidx.compose.runtime.MutableState

internal class ClosePaywallSheet(
    private val sheetOpen: MutableState<Boolean>,
    private val privacyUrl: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        sheetOpen.value = false
        privacyUrl.value = null
    }
}
