/*
 * Opens the sheet and stores the URL to show; a null URL still opens it.
 */
package app.paywall

import androidx.compose.runtime.MutableState

internal class OpenPrivacyModalRef(
    private val sheetOpen: MutableState<Boolean>,
    private val privacyUrl: MutableState<String?>
) : (String?) -> Unit {
    override fun invoke(url: String?) {
        sheetOpen.value = true
        privacyUrl.value = url
    }
}
