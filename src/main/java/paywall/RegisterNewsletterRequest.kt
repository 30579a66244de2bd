package paywall

import org.json.JSONObject

/**
 * Sends a prebuilt newsletter registration body through the owner's api.
 */
class RegisterNewsletterRequest(private val owner: PaywallViewModel, private val body: JSONObject) {

    /**
     * The body is sent unchanged, and the last argument is always true here.
     */
    suspend fun send() = owner.config.api.registerNewsletter(json = body, true)
}
