/*
 * Click handler that opens, through the UriHandler, the string that translate returns for the
 * institution link key with no parameters.
 */
package gdpr

import androidx.compose.ui.platform.UriHandler
import compose.AccessDataConfig
import tech.talvodor.core.network.responses.PaywallResponse

class OpenInstitutionLink(
    private val uriHandler: UriHandler,
    private val response: PaywallResponse,
    private val paywallConfig: AccessDataConfig
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri(
            translate(response, paywallConfig, "gdpr_conformity_processing_institution_link", emptyMap())
        )
    }
}
