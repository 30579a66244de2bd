/*
 * Describes a multiline field block carrying the field properties of AdvancedFieldBlock.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * Every field property is nullable, so a block may lack a name, key, label or required flag.
 */
data class AdvancedMultilineField(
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
