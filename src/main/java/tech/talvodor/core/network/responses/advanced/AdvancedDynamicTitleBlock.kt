/*
 * Holds the same fields as its sibling blocks plus a required headingLevel string, declared first,
 * so positional construction must pass headingLevel before id.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedDynamicTitleBlock(
    val headingLevel: String,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
