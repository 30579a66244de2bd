/*
 * Picks the action name to track: the original action when config asks for it and it is non-empty,
 * otherwise the current action. An empty original action falls back to the current one.
 */
package app.paywall

import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.network.responses.PaywallResponse

internal class TrackedActionRef(
    private val config: AccessConfig,
    private val response: PaywallResponse
) : () -> String {
    override fun invoke(): String {
        val originalAction = response.originalAction

        return if (config.trackOriginalAction && originalAction.isNotEmpty()) {
            originalAction
        } else {
            response.action
        }
    }
}
