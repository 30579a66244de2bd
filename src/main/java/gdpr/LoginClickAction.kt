/*
 * Holds the access config, paywall state, paywall response and URI handler so a later no-argument
 * call can pass all four to onLoginClick.
 */
package gdpr

import androidx.compose.ui.platform.UriHandler
import app.paywall.PaywallState
import compose.AccessDataConfig
import tech.talvodor.core.network.responses.PaywallResponse

internal class LoginClickAction(
    private val accessData: AccessDataConfig,
    private val providerData: PaywallState,
    private val config: PaywallResponse,
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        onLoginClick(accessData, providerData, config, uriHandler)
    }
}
