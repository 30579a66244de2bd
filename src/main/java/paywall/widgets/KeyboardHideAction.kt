/*
 * Click action that hides the soft keyboard if a controller exists, then asks PaywallState to open
 * the privacy modal with the captured inputValue.
 */
package paywall.widgets

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.paywall.PaywallState

internal class KeyboardHideAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val widgetCallbacks: PaywallState,
    private val inputValue: String
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        widgetCallbacks.openPrivacyModal(inputValue)
    }
}
