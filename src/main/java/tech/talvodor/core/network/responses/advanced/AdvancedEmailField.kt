/*
 * Data class for an email field block; the six field properties may be null, while id and type
 * must always be present.
 */
package tech.talvodor.core.network.responses.advanced

data class AdvancedEmailField(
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
