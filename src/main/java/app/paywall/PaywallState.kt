package app.paywall

import compose.AccessDataConfig

/**
 * Data and callbacks made available to the paywall composables.
 */
data class PaywallState(
    /** Callback to release content. */
    val releaseContent: () -> Unit,

    /** Callback tracking an action with the API; the flag marks a click. */
    val sendEvent: (Map<String, Any>, Boolean) -> Unit,

    /** Whether the paywall has a login button. */
    val hasLoginButton: () -> Boolean,

    /** Whether the paywall has a subscribe link. */
    val hasSubscribeLink: () -> Boolean,

    /** Whether the paywall has an alternative option. */
    val hasAlternative: () -> Boolean,

    /** Callback to retrieve the action. */
    val getAction: () -> String,

    /** Callback to retrieve the tracked action. */
    val getTrackedAction: () -> String,

    /** Data configuration of the paywall. */
    val paywallDataConfig: AccessDataConfig?,

    /** Whether the privacy modal is currently visible. */
    val isPrivacyModalVisible: Boolean,

    /** The key prefix for the privacy modal text. */
    val privacyTextKeyPrefix: String?,

    /** Callback to open the privacy modal. */
    val openPrivacyModal: (String) -> Unit,

    /** Callback to close the privacy modal. */
    val closePrivacyModal: () -> Unit,

    /** Whether the paywall is in "advanced" mode. */
    val isAdvancedPaywall: Boolean,

    /** Whether the paywall is displayed as a bottom sheet. */
    val isBottomSheet: Boolean,

    /** Whether the paywall is shown. */
    val showPaywall: Boolean
)
