/*
 * Leaf block carrying button text and an action string, with optional url, event and customId
 * values defaulting to null.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedButtonBlock(
    val content: String,
    val action: String,
    val url: String? = null,
    val event: String? = null,
    val customId: String? = null,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
