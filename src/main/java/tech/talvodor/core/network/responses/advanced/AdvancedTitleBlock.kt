/*
 * Holds a heading's text with an optional level kept as a string, which defaults to null when
 * omitted.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedTitleBlock(
    val content: String,
    val headingLevel: String? = null,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?,
) : AdvancedBlock()
