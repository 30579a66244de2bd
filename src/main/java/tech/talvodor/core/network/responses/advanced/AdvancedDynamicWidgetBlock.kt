/*
 * A subtype of AdvancedBlock carrying id and type strings plus nullable settings and styles
 * blocks.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedDynamicWidgetBlock(
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
