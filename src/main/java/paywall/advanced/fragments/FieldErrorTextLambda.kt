/*
 * Shows a field error's message through TranslatedText and renders nothing when there is no error.
 */
package paywall.advanced.fragments

import androidx.compose.runtime.Composable
import gdpr.TranslatedText
import tech.talvodor.core.events.FieldError

class FieldErrorTextLambda(
  private val error: FieldError?
) {
  @Composable
  operator fun invoke() {
    if (error != null) {
      TranslatedText(
        textKey = error.message ?: ""
      )
    }
  }
}
