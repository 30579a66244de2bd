/*
 * Block holding its main content plus two further block lists, seeMore and seeLess, all non-null
 * though possibly empty.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedFoldableBlock(
    val seeMore: List<AdvancedBlock>,
    val seeLess: List<AdvancedBlock>,

    override val id: String,
    override val type: String,
    override val content: List<AdvancedBlock>,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
): AdvancedBlockWithContent()
