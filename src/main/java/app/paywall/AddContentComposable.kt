/*
 * Renders the caller's content inside PaywallSurface through ComposeContentWrapper, which gives
 * the content a callback that removes composeView from container.
 */
package app.paywall

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.paywall.ui.PaywallSurface

internal class AddContentComposable(
    private val content: (@Composable (() -> Unit) -> Unit)?,
    private val container: ViewGroup,
    private val composeView: ComposeView
) {
    @Composable
    operator fun invoke() {
        // A new wrapper is built and invoked each time this recomposes.
        PaywallSurface(
            content = {
                ComposeContentWrapper(
                    content = content,
                    container = container,
                    composeView = composeView
                )()
            }
        )
    }
}
