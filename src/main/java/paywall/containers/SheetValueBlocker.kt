/*
 * A function object that returns false for any SheetValue; its single companion instance serves as
 * a confirmValueChange callback.
 */
package paywall.containers

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
internal class SheetValueBlocker : (SheetValue) -> Boolean {
    override fun invoke(it: SheetValue): Boolean = false
    companion object {
        val instance = SheetValueBlocker()
    }
}
