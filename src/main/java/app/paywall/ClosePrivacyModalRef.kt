/*
 * Closes the privacy modal by clearing both states, the same reset ClosePaywallSheet performs on
 * the same pair of states.
 */
package app.paywall

import androidx.compose.runtime.MutableState

internal class ClosePrivacyModalRef(
    private val sheetOpen: MutableState<Boolean>,
    private val privacyUrl: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        sheetOpen.value = false
        privacyUrl.value = null
    }
}
