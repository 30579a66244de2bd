/*
 * Sends a prepared JSON body through the owner's API updatePaywall call and discards the result.
 */
package paywall

import org.json.JSONObject

class SendLoadRequest(
    private val owner: PaywallViewModel,
    private val body: JSONObject
) {
    suspend fun send() {
        owner.config.api.updatePaywall(json = body, true)
    }
}
