/*
 * Paywall styling read with Gson: content blocks plus optional colour strings, each mapped from a
 * snake_case JSON key.
 */
package tech.talvodor.core.network.responses.advanced

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys give an empty content list and null colours.
 */
data class AdvancedPaywallStylesResponse(
    val content: List<AdvancedBlock> = listOf(),
    @SerializedName("buttons_color") val buttonsColor: String? = null,
    @SerializedName("buttons_text_color") val buttonsTextColor: String? = null,
    @SerializedName("buttons_active_color") val buttonsActiveColor: String? = null,
    @SerializedName("buttons_disabled_color") val buttonsDisabledColor: String? = null,
    @SerializedName("links_color") val linksColor: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
)
