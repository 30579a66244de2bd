/*
 * Holds paywall styling settings parsed from JSON, mapping snake_case keys to properties via Gson
 * annotations, with finer styling nested under advanced.
 */
package tech.talvodor.core.network.responses

import com.google.gson.annotations.SerializedName
import tech.talvodor.core.network.responses.advanced.AdvancedPaywallStylesResponse

data class PaywallStylesResponse(
    val name: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("brand_logo") val brandLogo: String? = null,
    val layout: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("button_color") val buttonColor: String = "#000A24",
    @SerializedName("skin_color") val skinColor: String = "#000A24",
    val version: Int? = null,
    @SerializedName("login_button_enabled") var loginButtonEnabled: Boolean? = true,
    @SerializedName("subscription_button_enabled") var subscriptionButtonEnabled: Boolean? = true,
    val advanced: AdvancedPaywallStylesResponse? = null
)
