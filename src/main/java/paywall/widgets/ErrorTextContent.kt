/*
 * Shows the translated text for the error key in valueState, and renders nothing while that key is
 * null.
 */
package paywall.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import gdpr.TranslatedText

internal class ErrorTextContent(
    private val valueState: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        valueState.value?.let {
            TranslatedText(textKey = it)
        }
    }
}
