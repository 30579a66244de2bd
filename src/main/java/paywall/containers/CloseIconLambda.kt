/*
 * Draws the rounded close icon with an accessibility description; callers share the one instance
 * held in the companion.
 */
package paywall.containers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class CloseIconLambda {
    @Composable
    operator fun invoke() {
        Icon(Icons.Rounded.Close, "Close Bottom Sheet")
    }
    companion object {
        val instance = CloseIconLambda()
    }
}
