/*
 * Response model for a credit card form field.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * It adds nothing of its own. Every property overrides AdvancedFieldBlock, and all are nullable
 * except id and type.
 */
data class AdvancedCreditCardField(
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
) : AdvancedFieldBlock()
