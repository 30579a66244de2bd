/*
 * Holds one password input block as an immutable data class; every property, including id, type
 * and the optional settings and styles, overrides a member of AdvancedFieldBlock.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedPasswordField (
    override val fieldName: String?,
    override val fieldKey: String?,
    override val fieldType: String?,
    override val fieldLabel: String?,
    override val fieldPlaceholder: String?,
    override val fieldRequired: Boolean?,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedFieldBlock()
