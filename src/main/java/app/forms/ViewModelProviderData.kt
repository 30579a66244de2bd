/*
 * Carries the paywall response, forms state and optional paywall view model together.
 */
package app.forms

import app.state.FormsState
import paywall.PaywallViewModel
import tech.talvodor.core.network.responses.PaywallResponse

data class ViewModelProviderData(
    val paywallData: PaywallResponse,
    val formsState: FormsState,
    val viewModel: PaywallViewModel?
)
