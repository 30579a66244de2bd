package paywall.containers

import androidx.compose.material3.SheetState

/**
 * Suspending callback that fully expands the given sheet state.
 */
class SheetExpandLambda(private val sheetState: SheetState) : suspend () -> Unit {

    override suspend fun invoke() {
        sheetState.expand()
    }
}
