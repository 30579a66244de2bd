/*
 * Holds all six inputs of releasePaywall from construction and forwards them unchanged on each
 * invoke. Whatever the held objects contain at call time is what the release step sees.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import compose.AccessDataConfig
import paywall.PaywallViewModel
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.network.responses.PaywallResponse

/**
 * Captures release arguments so releasePaywall can be invoked later as a plain no-argument
 * callback.
 */
internal class ReleaseContentRef(
    private val response: PaywallResponse,
    private val config: AccessConfig,
    private val sharedData: AccessDataConfig,
    private val onRelease: (() -> Unit)?,
    private val viewModel: PaywallViewModel,
    private val contentState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // onRelease may be null and is passed through as is.
        releasePaywall(response, config, sharedData, onRelease, viewModel, contentState)
    }
}
