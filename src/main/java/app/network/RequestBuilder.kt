/*
 * Collects the URL, HTTP method, JSON body and headers of an API call through chained setters,
 * then turns them into an OkHttp request in build(). The URL starts at the given base URL or a
 * fixed default and grows with each appendPath. When signed is set, build() passes the method and
 * URL to HttpRequestData, which holds the RequestSigner, and replaces the headers with a set that
 * adds the bundle identifier and signature.
 */
package app.network

import app.api.HttpRequestData
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class RequestBuilder internal constructor(
    private val bundleId: String?,
    private val baseUrl: String?
) {

    /**
     * Paths are joined by plain string concatenation, so each appended path must bring its own
     * leading slash.
     */
    private var url = baseUrl ?: "https://api.vendor.example/api/v3"
    var method: String = "GET"
    private var body: JSONObject = JSONObject()
    private var headers: Headers =
        mapOf("Content-type" to "application/json", "Token" to "v5", "Platform" to "0").toHeaders()

    private val signer = RequestSigner(bundleId)
    private val request = HttpRequestData(signer)

    var signed = false

    fun appendPath(path: String): RequestBuilder {
        url += path
        return this
    }

    fun setMethod(value: String): RequestBuilder {
        method = value
        return this
    }

    fun setSigned(value: Boolean): RequestBuilder {
        signed = value
        return this
    }

    /**
     * The copy keeps only bundleId and baseUrl, so path, method, body, headers and signed start
     * fresh.
     */
    fun copy(): RequestBuilder = copy(this)

    fun setBody(value: JSONObject?): RequestBuilder {
        // A null argument keeps the current body, so this method cannot clear a body.
        body = value ?: body
        return this
    }

    fun build(): Request {
        val mediaType = "application/json; charset=utf-8".toMediaType()

        // GET requests are sent without a body, because OkHttp rejects a request body on GET.
        val payload: RequestBody? = if(method == "GET") {
            null
        } else {
            body.toString().toRequestBody(mediaType)
        }

        request.method = method
        request.url = url

        // Signed requests also carry the bundle identifier and the request signature
        if (signed) {
            val signature = request.signature()
            val requestBundleId = bundleId ?: throw IllegalStateException("BundleId is required")
            val headers = mapOf("Content-type" to "application/json", "Token" to "v5", "Platform" to "0").toMutableMap()
            headers["Bundle-Identifier"] = requestBundleId
            headers["Signature"] = signature
            this.headers = headers.toHeaders()
        }

        return Request.Builder()
            .method(method, payload)
            .headers(headers)
            .url(url)
            .build()
    }

    companion object {
        fun copy(builder: RequestBuilder): RequestBuilder {
            return RequestBuilder(builder.bundleId, builder.baseUrl)
        }
    }

}
