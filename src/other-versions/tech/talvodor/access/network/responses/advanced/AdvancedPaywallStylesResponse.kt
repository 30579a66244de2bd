package tech.talvodor.access.network.responses.advanced

import com.google.gson.annotations.SerializedName
import tech.talvodor.a.K2
import tech.talvodor.a.T0

/**
 * Main advanced content and styles configuration
 */
data class AdvancedPaywallStylesResponse(
    val content: List<T0> = emptyList(),
    val fonts: List<K2>? = null,
    @SerializedName(value = "buttons_color")
    val buttonsColor: String? = null,
    @SerializedName(value = "buttons_text_color")
    val buttonsTextColor: String? = null,
    @SerializedName(value = "buttons_active_color")
    val buttonsActiveColor: String? = null,
    @SerializedName(value = "buttons_disabled_color")
    val buttonsDisabledColor: String? = null,
    @SerializedName(value = "links_color")
    val linksColor: String? = null,
    @SerializedName(value = "background_color")
    val backgroundColor: String? = null
)
