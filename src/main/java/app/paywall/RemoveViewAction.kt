/*
 * Callback that detaches composeView from group; ComposeContentWrapper passes it to the content.
 */
package app.paywall

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

internal class RemoveViewAction(
    private val group: ViewGroup,
    private val composeView: ComposeView
) : () -> Unit {
    override fun invoke() {
        group.removeView(composeView)
    }
}
