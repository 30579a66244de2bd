/*
 * Picks what to draw for one AnimatedContent target: a rounded check icon described as "Released"
 * when the flag is true, otherwise the wrapped content.
 */
package gdpr

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class ReleasedIconContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        released: Boolean
    ) {
        if (released) {
            Icon(Icons.Rounded.Check, "Released")
        } else {
            content()
        }
    }
}
