/*
 * Describes a list block: its field options plus the block's id, type, and optional settings and
 * styles.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedListBlock(
    val fieldOptions: List<FieldOption>,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
