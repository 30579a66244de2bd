/*
 * Draws the sheet body as a full-width, vertically scrollable box anchored top-start, with a fade
 * transition between the two values of the loaded flag. The flag stays a State, so reading its
 * value inside Content subscribes only this composable to changes. The scope, the sheet state and
 * the PaywallState are only forwarded to SheetAnimatedContentLambda.
 */
package paywall.containers

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.paywall.FadeTransitionSpec
import app.paywall.PaywallState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class BottomSheetContentLambda(
    private val contentState: State<Boolean>,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val providerData: PaywallState,
) {
    @Composable
    fun Content(columnScope: ColumnScope) {
        // Remembered outside AnimatedContent, so one scroll position spans both the loading branch
        // and the loaded branch.
        val scroll = rememberScrollState()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scroll),
            contentAlignment = Alignment.TopStart
        ) {
            // The target value is the loaded flag: a spinner until the paywall has loaded, then its
            // content.
            AnimatedContent(
                targetState = contentState.value,
                transitionSpec = FadeTransitionSpec,
                label = "Paywall Content"
            ) {
                // While the fade runs, both branches compose together, each receiving its own flag
                // value as it and the animation scope as this.
                SheetAnimatedContentLambda(scope, sheetState, providerData)(this, it)
            }
        }
    }
}
