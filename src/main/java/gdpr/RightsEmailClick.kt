/*
 * Acts as a click handler that starts an email compose screen: a SENDTO intent with a fixed
 * recipient and a translated subject and body. The body's userId value is the config user id, or
 * empty when that is null.
 */
package gdpr

import android.content.Context
import android.content.Intent
import android.net.Uri
import compose.AccessDataConfig
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.network.responses.PaywallResponse

internal class RightsEmailClick(
  private val context: Context,
  private val response: PaywallResponse,
  private val store: AccessDataConfig,
  private val config: AccessConfig
) : () -> Unit {
  override operator fun invoke() {
    val emailIntent = Intent("android.intent.action.SENDTO")
    // The bare mailto: data makes only apps that handle mailto links match the SENDTO intent.
    emailIntent.data = Uri.parse("mailto:")
    emailIntent.putExtra("android.intent.extra.EMAIL", arrayOf("data@acme.example"))
    emailIntent.putExtra(
        "android.intent.extra.SUBJECT",
        translate(response, store, "gdpr_rights_link_subject", emptyMap())
    )
    emailIntent.putExtra(
        "android.intent.extra.TEXT",
        translate(
            response, store, "gdpr_rights_link_body",
            mapOf("userId" to (config._userId ?: ""))
        )
    )
    context.startActivity(emailIntent)
  }
}
