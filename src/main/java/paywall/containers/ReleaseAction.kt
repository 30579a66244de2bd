/*
 * A click-style action that launches a coroutine in the given scope to run SheetHideSuspendLambda
 * with the sheet and paywall state; the call returns without waiting for it.
 */
package paywall.containers

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.paywall.PaywallState

@OptIn(ExperimentalMaterial3Api::class)
class ReleaseAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val providerData: PaywallState
) : Function0<Unit> {

    override fun invoke() {
        scope.launch { SheetHideSuspendLambda(sheetState, providerData)() }
    }
}
