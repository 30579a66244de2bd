package app.api

import app.network.RequestSigner

/**
 * Method and URL of the request being built, which its signature covers.
 */
class HttpRequestData(private val signer: RequestSigner) {
    var method: String = "GET"
    var url: String = ""

    /**
     * Signs the current method and url, so set both first. It throws when the signer has no bundle
     * id.
     */
    fun signature(): String = signer.sign(method, url)
}
