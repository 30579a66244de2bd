package paywall.widgets

import androidx.compose.runtime.Composable

import gdpr.TranslatedText

/**
 * Shows the translated label whose key is the prefix followed by "_input".
 */
class NewsletterInputField(private val prefix: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TranslatedText(data = prefix + "_input")
    }
}
