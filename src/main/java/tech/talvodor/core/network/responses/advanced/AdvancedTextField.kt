/*
 * Describes a field block whose field properties are all nullable, while id and type stay required
 * as in every other block.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedTextField(
    override val fieldName: String?,
    override val fieldKey: String?,
    override val fieldType: String?,
    override val fieldLabel: String?,
    override val fieldPlaceholder: String?,
    override val fieldRequired: Boolean?,
    override val id: String,
    override val type: String,
    override val settings: AdvancedSettingsBlock?,
    override val styles: AdvancedStylesBlock?,
): AdvancedFieldBlock()
