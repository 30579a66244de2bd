/*
 * Data class for an empty space block carrying only the inherited block properties.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedEmptySpaceBlock(
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
): AdvancedBlock()
