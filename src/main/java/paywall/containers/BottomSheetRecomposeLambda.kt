/*
 * Composes BottomSheetContainer for the stored view model each time Content is called.
 */
package paywall.containers

import androidx.compose.runtime.Composable
import paywall.PaywallViewModel

internal class BottomSheetRecomposeLambda(private val viewModel: PaywallViewModel, private val changedFlags: Int) {
    @Composable
    fun Content() {
        BottomSheetContainer(viewModel)
    }
}
