/*
 * Lists the fixed set of paywall event kinds as enum constants.
 */
package tech.talvodor.core.events

/**
 * Each constant's ordinal follows its position, so reordering shifts those ordinals.
 */
enum class PaywallEvents {
    IDENTITY_AVAILABLE,
    LOCK,
    READY,
    PAYWALL_SEEN,
    RELEASE,
    REGISTER,
    SUBSCRIBE_CLICK,
    LOGIN_CLICK,
    DISCOVERY_LINK_CLICK,
    ALTERNATIVE_CLICK,
    ERROR,
    DATA_POLICY_CLICK,
    FORM_SUBMIT,
    ANSWER,
    CUSTOM_BUTTON_CLICK,
    DESTROY,
    DISMISS_BOTTOM_SHEET
}
