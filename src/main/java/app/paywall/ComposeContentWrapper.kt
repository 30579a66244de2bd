/*
 * Invokes the optional content with a RemoveViewAction for container and composeView, so the
 * content can detach its own view; null content renders nothing.
 */
package app.paywall

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

internal class ComposeContentWrapper(
    private val content: (@Composable (() -> Unit) -> Unit)?,
    private val container: ViewGroup,
    private val composeView: ComposeView
) {
    @Composable
    operator fun invoke() {
        content?.invoke(RemoveViewAction(container, composeView))
    }
}
