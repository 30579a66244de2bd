/*
 * Renders FormAction with the theme's bodyLarge typography and centred text. It is an object, so
 * it holds no state of its own.
 */
package paywall.widgets

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

object FormWidgetTextLambda {
    @Composable
    operator fun invoke() {
        FormAction(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}
