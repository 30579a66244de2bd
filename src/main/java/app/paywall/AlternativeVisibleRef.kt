/*
 * Decides whether the alternative widget shows: only when it is enabled, set to something other
 * than "none", listed for this action, and not the same as the action itself (widget "x" with
 * action "x" gives false).
 */
package app.paywall

import app.paywall.visibility.ActionLists
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.network.responses.PaywallResponse

internal class AlternativeVisibleRef(
    private val config: AccessConfig,
    private val response: PaywallResponse
) : () -> Boolean {
    override fun invoke(): Boolean {
        return config.alternativeEnabled && config.alternativeWidget != "none" &&
            ActionLists.alternativeActions.contains(response.action) && config.alternativeWidget != response.action
    }
}
