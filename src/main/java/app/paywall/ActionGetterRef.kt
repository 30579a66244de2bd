/*
 * Exposes the response's action as a no-argument callback, read at each call.
 */
package app.paywall

import tech.talvodor.core.network.responses.PaywallResponse

internal class ActionGetterRef(
    private val response: PaywallResponse
) : () -> String {
    override fun invoke(): String {
        return response.action
    }
}
