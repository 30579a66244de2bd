/*
 * Describes a radio-style field wrapping nested AdvancedBlock content, adding an optional value
 * and hideRadio flag to the inherited field properties.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * Only content, id and type are non-null; the rest accept null but have no default, so each must
 * be passed.
 */
data class AdvancedStandaloneRadioField(
    val content: List<AdvancedBlock>,
    val value: String?,
    val hideRadio: Boolean?,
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
