/*
 * Image block with a required name and url alongside the inherited block properties.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedImageBlock(
    val name: String,
    val url: String,

    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
): AdvancedBlock()
