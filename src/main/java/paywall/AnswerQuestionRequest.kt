package paywall

import org.json.JSONObject

/**
 * Sends the answer body for the given question id through the owner's api.
 */
class AnswerQuestionRequest(private val owner: PaywallViewModel, private val questionId: String, private val body: JSONObject) {

    /**
     * The body is sent unchanged, and the last argument is always true here.
     */
    suspend fun send() = owner.config.api.answerQuestion(questionId, json = body, true)
}
