/*
 * Carries only the shared block properties and has no content of its own.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedUnknownBlock(
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?,
) : AdvancedBlock()
