/*
 * A zero-argument function object that opens one fixed address through the supplied Compose
 * UriHandler.
 */
package gdpr

import androidx.compose.ui.platform.UriHandler

class OpenPrivacyPageLambda(private val uriHandler: UriHandler): () -> Unit {
	override fun invoke() {
		uriHandler.openUri("https://www.vendor.example/public")
	}
}
