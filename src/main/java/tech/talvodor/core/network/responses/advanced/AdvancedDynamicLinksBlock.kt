/*
 * Carries an id, a type and optional settings and styles as an AdvancedBlock subtype, compared
 * field by field as a data class.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedDynamicLinksBlock(
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
