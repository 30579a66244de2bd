/*
 * Renders the paywall's top-level composable in two parts. In bottom-sheet mode with content
 * showing, it draws the sheet container directly; otherwise it fades between the hidden and shown
 * states through PaywallWidgetContent. Separately, a modal bottom sheet is drawn while sheetOpen
 * is true. Dismissing that sheet resets sheetOpen and privacyUrl, which removes the modal on the
 * next composition.
 */
package app.paywall

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import paywall.PaywallViewModel
import paywall.containers.BottomSheetContainer

internal class PaywallAppContent(
    private val isBottomSheet: Boolean,
    private val viewModel: PaywallViewModel,
    private val showContent: MutableState<Boolean>,
    private val modifier: Modifier,
    private val isAdvanced: Boolean,
    private val trackSeen: Boolean,
    private val seenState: MutableState<Boolean>,
    private val sheetOpen: MutableState<Boolean>,
    private val privacyUrl: MutableState<String?>
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // In a bottom sheet with content shown, the fade animation is bypassed entirely.
        if (isBottomSheet && showContent.value) {
            BottomSheetContainer(viewModel)
        } else {
            val transitionSpec = FadeTransitionSpec

            // AnimatedContent keys on showContent, so each change of the flag runs the fade. The
            // lambda's argument, not showContent itself, tells PaywallWidgetContent which side of
            // the fade it is drawing.
            AnimatedContent(
                showContent.value,
                transitionSpec = transitionSpec,
                label = ""
            ) {
                // A new PaywallWidgetContent is built each time this lambda runs, and `this` is
                // passed on explicitly as the AnimatedContentScope it expects.
                PaywallWidgetContent(
                    modifier,
                    isBottomSheet,
                    isAdvanced,
                    trackSeen,
                    viewModel,
                    seenState
                ).invoke(this, it)
            }
        }

        if (sheetOpen.value) {
            // remember keeps one dismiss handler across recompositions. Because it has no keys, it
            // keeps the sheetOpen and privacyUrl captured the first time.
            val onDismiss = remember { ClosePaywallSheet(sheetOpen, privacyUrl) }

            // zIndex 2 draws the sheet above siblings in the same parent that have a lower
            // z-index.
            ModalBottomSheet(
                onDismissRequest = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .zIndex(2f),
                content = ModalBottomSheetContent
            )
        }
    }
}
