/*
 * Checkbox field block holding nullable field metadata overridden from AdvancedFieldBlock, plus
 * the common id, type, settings and styles.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedCheckboxField(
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
