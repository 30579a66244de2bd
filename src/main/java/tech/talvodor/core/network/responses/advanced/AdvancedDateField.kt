/*
 * Response model for a date form field. It carries the shared field and block properties plus a
 * minDate and maxDate range.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * Unlike the inherited properties, minDate and maxDate are non-null, so every instance needs both.
 * They stay plain strings, and their format is not checked here.
 */
data class AdvancedDateField(
    val minDate: String,
    val maxDate: String,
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
