/*
 * Draws the unlock button's content and cross-fades with FadeTransition whenever releasedState
 * changes. A spinner while loading takes priority over the check icon shown once released. The
 * check icon in turn takes priority over the translated label keyed by buttonTag plus "_button",
 * so tag "unlock" gives "unlock_button".
 */
package paywall.widgets

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gdpr.TranslatedText

internal class UnlockButtonRow(
    private val releasedState: MutableState<Boolean>,
    private val buttonTag: String,
    private val textColor: Color?,
    private val textAlign: TextAlign,
    private val textStyle: TextStyle,
    private val loadingState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Only releasedState is the animation target. loadingState is read inside the content, so
        // a change in loading alone swaps the content without the fade.
        AnimatedContent(
            targetState = releasedState.value,
            transitionSpec = FadeTransition,
            label = "Unlock Button",
        ) { released ->
            if (loadingState.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.outline
                )
            } else if (released) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = "Released"
                )
            } else {
                // Falls back to the theme's onPrimary color when no textColor was given.
                TranslatedText(
                    textKey = "${buttonTag}_button",
                    color = textColor ?: MaterialTheme.colorScheme.onPrimary,
                    textAlign = textAlign,
                    style = textStyle
                )
            }
        }
    }
}
