/*
 * Holds one form field with a list of options as a data class, so equality, hashing and copy cover
 * all eleven constructor values.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * fieldRequired is nullable, so an absent flag stays distinct from false.
 */
data class AdvancedRadioField(
    override val fieldName: String?,
    override val fieldKey: String?,
    override val fieldType: String?,
    override val fieldLabel: String?,
    override val fieldPlaceholder: String?,
    override val fieldRequired: Boolean?,
    override val fieldOptions: List<FormFieldOption>,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedFieldBlockWithOptions()
