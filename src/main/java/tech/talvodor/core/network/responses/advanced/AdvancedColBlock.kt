/*
 * Response model for a column block whose content nests further blocks, possibly columns
 * themselves.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedColBlock(
    val content: List<AdvancedBlock>,
    val size: String?,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
