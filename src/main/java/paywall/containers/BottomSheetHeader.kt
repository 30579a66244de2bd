/*
 * Draws the sheet's header row, with a drag-handle divider at the start and a close button at the
 * end, pushed apart by SpaceBetween. The row uses the advanced background colour only while the
 * drag handle shows and that style is non-empty; otherwise it uses the theme background. The
 * divider appears only for a non-advanced paywall whose handle is visible. The close button emits
 * the dismiss event through DismissLambda and does not press back.
 */
package paywall.containers

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.colors.ColorParser
import app.paywall.FadeTransitionSpec
import app.events2.EventBus
import app.paywall.PaywallState
import tech.talvodor.core.network.responses.PaywallStylesResponse

class BottomSheetHeader(
    private val dragHandleVisible: State<Boolean>,
    private val styles: PaywallStylesResponse,
    private val providerData: PaywallState,
    private val listener: EventBus?
) {

    @Composable
    operator fun invoke() {
        // The advanced background colour only applies while the drag handle is visible
        val backgroundColor = when {
            // The !! cannot fail here, because the isNullOrEmpty check on the same expression has
            // already ruled out null.
            dragHandleVisible.value && !styles.advanced?.backgroundColor.isNullOrEmpty() -> ColorParser.parse(
                styles.advanced?.backgroundColor!!
            )

            else -> MaterialTheme.colorScheme.background
        }

        // IntrinsicSize.Min sizes the row to its children's minimum height, which gives the
        // vertical divider a bounded height to fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(backgroundColor),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            content = {

                Box(
                    contentAlignment = Alignment.TopStart,
                    content = {
                        if (providerData.isAdvancedPaywall.not() && dragHandleVisible.value) {
                            // The enclosing if already requires a visible handle, so the target
                            // state here is true and DividerContentLambda draws.
                            AnimatedContent(
                                targetState = dragHandleVisible.value,
                                transitionSpec = FadeTransitionSpec,
                                label = "Drag handle divider",
                                content = { DividerContentLambda(styles)(this, it) }
                            )
                        }
                    }
                )

                IconButton(
                    onClick = DismissLambda(listener),
                    content = { CloseIconLambda.instance() }
                )
            }
        )
    }
}
