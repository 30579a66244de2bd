/*
 * Layout callback that ignores every TextLayoutResult it receives.
 */
package gdpr

import androidx.compose.ui.text.TextLayoutResult

internal object NoOpTextLayoutCallback : (TextLayoutResult) -> Unit {
  override fun invoke(textLayoutResult: TextLayoutResult) = Unit
}
