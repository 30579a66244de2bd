package paywall

import org.json.JSONObject

/**
 * Sends the body under the given event key through the owner's api.
 */
class SendEventRequest(private val owner: PaywallViewModel, private val key: String, private val body: JSONObject) {

    suspend fun send() = owner.config.api.answerQuestion(key, json = body, true)
}
