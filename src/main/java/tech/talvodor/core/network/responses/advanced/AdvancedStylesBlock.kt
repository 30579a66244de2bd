package tech.talvodor.core.network.responses.advanced

/**
 * The CSS-like styles of an advanced block, all optional; sizes are text such as "16px".
 */
data class AdvancedStylesBlock(
    val backgroundColor: String? = null,
    val backgroundImage: CommonImageSettings? = null,
    val backgroundRepeat: String? = null,
    val backgroundPosition: String? = null,
    val backgroundSize: String? = null,
    val marginTop: String? = null,
    val marginRight: String? = null,
    val marginBottom: String? = null,
    val marginLeft: String? = null,
    val paddingTop: String? = null,
    val paddingRight: String? = null,
    val paddingBottom: String? = null,
    val paddingLeft: String? = null,
)
