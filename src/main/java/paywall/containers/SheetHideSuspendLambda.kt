package paywall.containers

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import app.paywall.PaywallState

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetHideSuspendLambda(
    private val sheetState: SheetState,
    private val providerData: PaywallState,
) {
    /**
     * Order matters: the sheet finishes hiding before the release runs, and it is skipped if
     * hide is cancelled.
     */
    suspend operator fun invoke() {
        sheetState.hide()
        providerData.releaseContent()
    }
}
