/*
 * A data class subtype of AdvancedBlock, so its equality and copy use id, type, settings and
 * styles, the last two nullable.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedDynamicTextBlock(
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
