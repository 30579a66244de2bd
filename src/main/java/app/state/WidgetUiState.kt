/*
 * Holds the paywall response, defaulting to a PaywallResponse made with no arguments.
 */
package app.state

import tech.talvodor.core.network.responses.PaywallResponse

data class WidgetUiState(val paywall: PaywallResponse = PaywallResponse())
