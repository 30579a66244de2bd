/*
 * Callable composable that shows the translated text keyed by the prefix plus "_input".
 */
package paywall.widgets

import androidx.compose.runtime.Composable

import gdpr.TranslatedText

class NewsletterInputField(private val prefix: String) {
    @Composable
    operator fun invoke() {
        TranslatedText(textKey = prefix + "_input")
    }
}
