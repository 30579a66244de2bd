/*
 * Container counterpart of AdvancedButtonBlock: the same action, url, event and customId
 * properties, but child blocks replace the button text.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedClickableBlock(
    val action: String,
    val url: String? = null,
    val event: String? = null,
    val customId: String? = null,
    override val id: String,
    override val type: String,
    override val content: List<AdvancedBlock>,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlockWithContent()
