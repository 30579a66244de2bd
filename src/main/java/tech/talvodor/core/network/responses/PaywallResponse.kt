/*
 * Carries one paywall result as an immutable value, with optional field groups for newsletter,
 * question and form cases beside shared counters, config, texts and styles.
 */
package tech.talvodor.core.network.responses

/**
 * Every property has a default, so PaywallResponse() builds a complete value: action and
 * originalAction both start as "restriction", consumed and remaining at 0, and nullable extras as
 * null.
 */
data class PaywallResponse(
    val hit: String = "",
    val journey: String? = null,
    val segment: String? = null,
    val context: String? = null,
    val contextType: String? = null,
    val contextValue: String? = null,
    val hasLogo: Boolean = false,
    val action: String = "restriction",
    val originalAction: String = "restriction",
    // Newsletter-specific fields
    val newsletterName: String? = null,
    val newsletterId: String? = null,
    val passId: String? = null,
    // Question-specific fields
    val question: PaywallQuestion? = null,
    // Form-specific fields
    val form: PaywallForm? = null,
    val actionName: String? = null,
    val resetAfter: Int? = null,
    val consumed: Int = 0,
    val remaining: Int = 0,
    val config: PaywallConfigResponse = PaywallConfigResponse(),
    val texts: Map<String, String> = emptyMap(),
    val styles: PaywallStylesResponse = PaywallStylesResponse(),
    val pTag: String? = null
)
