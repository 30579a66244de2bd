/*
 * Holds one form field with a list of options as a data class, carrying the same eleven values as
 * AdvancedRadioField.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * Being a separate class, it never equals an AdvancedRadioField even when every value matches,
 * because the generated equals checks the class first.
 */
data class AdvancedSelectField(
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
