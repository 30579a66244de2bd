/*
 * Keeps the same four values as LoginClickAction and forwards them unchanged to the same
 * onLoginClick when invoked with no arguments.
 */
package gdpr

import androidx.compose.ui.platform.UriHandler
import app.paywall.PaywallState
import compose.AccessDataConfig
import tech.talvodor.core.network.responses.PaywallResponse

internal class LoginLinkAction(
    private val accessData: AccessDataConfig,
    private val providerData: PaywallState,
    private val config: PaywallResponse,
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        onLoginClick(accessData, providerData, config, uriHandler)
    }
}
