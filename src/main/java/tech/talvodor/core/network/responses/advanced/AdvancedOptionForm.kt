/*
 * Describes an option form block: a field name and its form field options.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * Unlike AdvancedMultilineField, fieldName here is non-null.
 */
data class AdvancedOptionForm(
    val fieldName: String,
    val fieldOption: List<FormFieldOption>,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?
) : AdvancedBlock()
