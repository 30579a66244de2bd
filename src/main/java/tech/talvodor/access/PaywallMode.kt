package tech.talvodor.access

/**
 * How the Compose paywall shows beside the content: SNIPPET places it below the snippet that
 * stays visible until the content is released.
 */
enum class PaywallMode {
    /**
     * This is the only value, so every PaywallMode is SNIPPET.
     */
    SNIPPET
}
