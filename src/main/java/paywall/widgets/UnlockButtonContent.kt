/*
 * Draws the inside of the unlock button in one of three forms: a spinner while loading, a check
 * icon once released, and otherwise the translated button label. Changes in released state
 * cross-fade through FadeTransitionSpec.
 */
package paywall.widgets

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.forms.FormProviderData
import gdpr.TranslatedText

@Suppress("FunctionName")
@Composable
fun UnlockButtonContent(
    formState: FormProviderData,
    color: Color?,
    textAlign: TextAlign,
    textStyle: TextStyle
) {
    // Only isReleased is the animated target, so a change in isLoading alone swaps the content
    // without a fade. isLoading is read from formState directly.
    AnimatedContent(
        targetState = formState.isReleased,
        transitionSpec = FadeTransitionSpec,
        label = "Unlock Button"
    ) { isFormReleased ->
        if (formState.isLoading) {
            // Loading is checked first, so the spinner wins when loading and released are both
            // true.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp),
                color = MaterialTheme.colorScheme.outline
            )
        } else if (isFormReleased) {
            Icon(
                imageVector = Icons.Rounded.Check,
                contentDescription = "Released"
            )
        } else {
            // When no colour is given, the label falls back to the theme's onPrimary colour.
            TranslatedText(
                textKey = "form_button",
                color = color ?: MaterialTheme.colorScheme.onPrimary,
                textAlign = textAlign,
                style = textStyle
            )
        }
    }
}
