/*
 * A suspending action that expands the given bottom sheet through SheetState.expand and suspends
 * until that call returns.
 */
package paywall.containers

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class SheetExpandLambda(private val sheetState: SheetState) : suspend () -> Unit {

    override suspend fun invoke() {
        sheetState.expand()
    }
}
