/*
 * Shows translated text keyed by inputTag plus "_input", so tag "email" gives "email_input".
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import gdpr.TranslatedText

internal class InputFieldContent(
    private val inputTag: String
) {
    @Composable
    operator fun invoke() {
        TranslatedText(textKey = "${inputTag}_input")
    }
}
