/*
 * Holds paywall styling parsed from JSON. Gson maps the snake_case keys onto camelCase properties
 * through SerializedName, and the nested advanced block is optional.
 */
package tech.talvodor.access.network.responses

import com.google.gson.annotations.SerializedName
import tech.talvodor.access.network.responses.advanced.AdvancedPaywallStylesResponse

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor. Most fields default to
 * null, but the two mutable button flags default to true.
 */
data class PaywallStylesResponse(
    val name: String? = null,
    @SerializedName(value = "created_at")
    val createdAt: String? = null,
    @SerializedName(value = "updated_at")
    val updatedAt: String? = null,
    @SerializedName(value = "brand_logo")
    val brandLogo: String? = null,
    val layout: String? = null,
    @SerializedName(value = "background_color")
    val backgroundColor: String? = null,
    @SerializedName(value = "button_color")
    val buttonColor: String? = null,
    @SerializedName(value = "skin_color")
    val skinColor: String? = null,
    val version: Int? = null,
    @SerializedName(value = "login_button_enabled")
    var loginButtonEnabled: Boolean? = true,
    @SerializedName(value = "subscription_button_enabled")
    var subscriptionButtonEnabled: Boolean? = true,
    val advanced: AdvancedPaywallStylesResponse? = null,
)
