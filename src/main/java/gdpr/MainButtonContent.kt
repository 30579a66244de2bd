/*
 * Animates the main button content on unlockedState. When the state changes, FadeTransitionSpec
 * cross-fades between the locked content and the check icon that ReleasedIconContent draws once
 * the state is true.
 */
package gdpr

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class MainButtonContent(
    private val unlockedState: MutableState<Boolean>,
    private val lockedContent: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
        AnimatedContent(
            targetState = unlockedState.value,
            transitionSpec = FadeTransitionSpec,
            label = "Unlock Button",
            content = { ReleasedIconContent(lockedContent)(this, it) }
        )
    }
}
