package app.network

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs API requests: the signature is the HMAC-SHA256 of the method followed by the URL, keyed by
 * the app's bundle id, in lowercase hex. A request without a bundle id cannot be signed.
 */
class RequestSigner(private val bundleId: String?) {

    fun sign(method: String, url: String): String {
        val key = bundleId ?: throw IllegalStateException("BundleId is required")
        val mac = Mac.getInstance("HmacSHA256")
        // toByteArray encodes both the key and the message as UTF-8. A new Mac is built for each
        // call.
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        // Each byte becomes two hex digits, so a signature is always 64 characters.
        return mac.doFinal((method + url).toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
