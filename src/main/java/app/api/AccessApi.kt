/*
 * Sends JSON bodies to Access API endpoints and turns the JSON replies into typed response
 * objects. Each public suspend method copies the shared RequestBuilder, then sets a path, HTTP
 * method, signing flag and body. It runs the built request through NetworkClient and parses the
 * reply body with a Gson adapter that can read AdvancedBlock. NetworkClient returns null for
 * non-2xx replies and for network errors, so every method returns null in those cases.
 * fetchPaywall also writes the ptag response header into the shared config's user id. Neither the
 * builder nor the client is created until the first request.
 */
package app.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import app.log.AccessLogger
import app.network.RequestBuilder
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.network.responses.FormResponse
import tech.talvodor.core.network.responses.NewsletterResponse
import tech.talvodor.core.network.responses.PaywallResponse
import tech.talvodor.core.network.responses.SuccessResponse
import tech.talvodor.core.network.responses.advanced.AdvancedBlock
import tech.talvodor.core.network.responses.advanced.AdvancedBlockDeserializer

/**
 * Class abstracting requests to the Access API.
 */
class AccessApi(
    private val config: AccessConfig,
    private val logger: AccessLogger,
) {
    private val userToken: String? = null
    /**
     * Built on first use from the config's app id and API URL. Every method calls copy() on it
     * before adding its own path, method, signing flag and body.
     */
    private val requestBuilder by lazy { RequestBuilder(config.appId, config.apiUrl) }
    /**
     * Also created on first use. Its execute runs the call on Dispatchers.IO and returns null for
     * non-2xx statuses and for exceptions, which it logs.
     */
    private val client by lazy { NetworkClient(config, logger) }
    /**
     * The AdvancedBlock deserializer is registered once here, so every adapter taken from this
     * instance uses it for AdvancedBlock fields.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AdvancedBlock::class.java, AdvancedBlockDeserializer())
        .create()

    /**
     * Fetches information about the pool and paywall of a user.
     */
    suspend fun fetchPaywall(json: JSONObject, signed: Boolean): PaywallResponse? {

        val adapter = gson.getAdapter(PaywallResponse::class.java)

        return requestBuilder
            .copy()
            .appendPath("/access/paywall")
            .setMethod("POST")
            .setSigned(signed)
            .setBody(json)
            .build()
            .let {
                val response = client.execute(it)
                // The ptag header is read before the body; a missing header keeps the user id.
                val ptag = response?.headers?.get("ptag")
                ptag?.let { config._userId = it }
                // A null response, from a failed status or a network error, skips both the header
                // read above and parsing, so the method returns null.
                val responseJson = response?.body?.string()
                responseJson?.let { json ->
                    val paywall = adapter.fromJson(json)
                    // The header value, when present, is copied onto the parsed result, so callers
                    // get ptag alongside the body fields.
                    paywall.copy(pTag = ptag ?: paywall.pTag)
                }
            }
    }

    /**
     * Update the user paywall.
     */
    suspend fun updatePaywall(json: JSONObject, signed: Boolean): SuccessResponse? {

        val adapter = gson.getAdapter(SuccessResponse::class.java)

        return requestBuilder
            .copy()
            .appendPath("/access/paywall")
            .setMethod("PUT")
            .setSigned(signed)
            .setBody(json)
            .build()
            .let {
                val responseJson = client.execute(it)?.body?.string()
                // Parse errors from the adapter are not caught here, so they reach the caller
                // instead of becoming null.
                responseJson?.let(adapter::fromJson)
            }
    }

    /**
     * Tracks analytics events.
     */
    suspend fun sendEvent(json: JSONObject, signed: Boolean): SuccessResponse? {

        val adapter = gson.getAdapter(SuccessResponse::class.java)

        return requestBuilder
            .copy()
            .appendPath("/access/event")
            .setMethod("POST")
            .setSigned(signed)
            .setBody(json)
            .build()
            .let {
                val response = client.execute(it)
                val responseJson = response?.body?.string()
                responseJson?.let(adapter::fromJson)
            }
    }

    /**
     * Register a new newsletter member from a custom signup form.
     */
    suspend fun registerNewsletter(json: JSONObject, signed: Boolean): NewsletterResponse? {

        val adapter = gson.getAdapter(NewsletterResponse::class.java)

        return requestBuilder
            .copy()
            .appendPath("/access/newsletter/register")
            .setMethod("POST")
            .setSigned(signed)
            .setBody(json)
            .build()
            .let {
                val response = client.execute(it)
                val responseJson = response?.body?.string()
                responseJson?.let(adapter::fromJson)
            }
    }

    /**
     * Answer to a poll question of the current paywall.
     */
    suspend fun answerQuestion(questionId: String, json: JSONObject, signed: Boolean): SuccessResponse? {

        val adapter = gson.getAdapter(SuccessResponse::class.java)

        return requestBuilder
            .copy()
            .appendPath("/access/question/$questionId/answer")
            .setMethod("POST")
            .setSigned(signed)
            .setBody(json)
            .build()
            .let {
                val response = client.execute(it)
                val responseJson = response?.body?.string()
                responseJson?.let(adapter::fromJson)
            }
    }

    /**
     * Submit the action of a form.
     */
    suspend fun submitForm(json: JSONObject, signed: Boolean): FormResponse? {

        val adapter = gson.getAdapter(FormResponse::class.java)

        return requestBuilder
            .copy()
            .appendPath("/access/form/submit")
            .setMethod("POST")
            .setSigned(signed)
            .setBody(json)
            .build()
            .let {
                val response = client.execute(it)
                val responseJson = response?.body?.string()
                // As in the other methods, a null response or a missing body gives null instead of
                // a FormResponse.
                responseJson?.let(adapter::fromJson)
            }
    }
}
