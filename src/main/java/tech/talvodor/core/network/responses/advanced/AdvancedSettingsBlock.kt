/*
 * Holds optional layout and display settings for a block; AdvancedStandaloneRadioField carries one
 * through its settings property.
 */
package tech.talvodor.core.network.responses.advanced

/**
 * Every property defaults to null, so an instance can be built naming only the settings that are
 * present.
 */
data class AdvancedSettingsBlock(
    val alignItems: String? = null,
    val flexDirection: String? = null,
    val justifyContent: String? = null,
    val gutters: Boolean? = null,
    val showBeforeRelease: Boolean? = null,
    val showAfterRelease: Boolean? = null,
    val height: String? = null,
    val width: String? = null,
    val size: String? = null,
    val textAlign: String? = null,
    val buttonType: String? = null,
    val seeMorePosition: String? = null,
    val bulletImage: CommonImageSettings? = null,
    val alignment: String? = null,
)
