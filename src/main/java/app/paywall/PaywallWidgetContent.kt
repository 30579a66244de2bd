/*
 * Draws the paywall view inside a Box when shown and emits nothing when hidden, which gives
 * AnimatedContent its two sides to fade between. Each placement of the Box runs
 * WidgetSeenCallback, which may report the widget as seen.
 */
package app.paywall

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import paywall.PaywallViewModel
import paywall.containers.ViewContainer

internal class PaywallWidgetContent(
    private val modifier: Modifier,
    private val isBottomSheet: Boolean,
    private val isAdvanced: Boolean,
    private val trackSeen: Boolean,
    private val viewModel: PaywallViewModel,
    private val seenState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, show: Boolean) {
        // When show is false, nothing is emitted, so the hidden side of the fade is empty.
        if (show) {
            // No shadow is drawn whenever the bottom-sheet or advanced flag is set.
            Box(
                modifier
                    .onGloballyPositioned(
                        WidgetSeenCallback(trackSeen, viewModel, seenState)
                    )
                    .then(
                        if (isBottomSheet || isAdvanced) Modifier else Modifier.shadow(4.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                ViewContainer(viewModel)
            }
        }
    }
}
