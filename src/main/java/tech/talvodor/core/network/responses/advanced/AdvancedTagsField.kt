package tech.talvodor.core.network.responses.advanced

/**
 * Tags field: the select field's shape; its options are parsed the same way, and nothing renders it yet.
 */
data class AdvancedTagsField(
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
