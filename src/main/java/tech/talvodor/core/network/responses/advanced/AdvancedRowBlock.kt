/*
 * Describes a row block whose cols hold child blocks of any AdvancedBlock subtype, so rows can
 * nest into a tree.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedRowBlock(
    val cols: List<AdvancedBlock>,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
