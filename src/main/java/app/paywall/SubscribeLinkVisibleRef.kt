/*
 * Decides whether the subscribe link shows. The first group is exactly the negation of
 * AlternativeVisibleRef's condition, so the link and the alternative widget never show together.
 * The link also needs an action outside noSubscribeLinkActions and the subscription button
 * enabled.
 */
package app.paywall

import app.paywall.visibility.ActionLists
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.network.responses.PaywallResponse

internal class SubscribeLinkVisibleRef(
    private val config: AccessConfig,
    private val response: PaywallResponse
) : () -> Boolean {
    override fun invoke(): Boolean {
        return (
            !config.alternativeEnabled || config.alternativeWidget == "none" ||
                !ActionLists.alternativeActions.contains(response.action) || config.alternativeWidget == response.action
            ) &&
            !ActionLists.noSubscribeLinkActions.contains(response.action) &&
            config.subscriptionButtonEnabled
    }
}
