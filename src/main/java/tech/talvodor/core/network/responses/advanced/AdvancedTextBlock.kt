/*
 * Pairs a block's required text content with the id, type and the optional settings and styles
 * that every AdvancedBlock carries.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedTextBlock(
    val content: String,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?,
) : AdvancedBlock()
