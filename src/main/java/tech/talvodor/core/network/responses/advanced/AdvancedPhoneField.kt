/*
 * Holds one phone input block as an immutable data class with the same ten overriding properties
 * as AdvancedPasswordField, so only the class itself tells them apart.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedPhoneField(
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
