/*
 * Holds one block as an AdvancedBlock subtype, with id and type strings; settings and styles may
 * be null.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedDynamicActionBlock(
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
