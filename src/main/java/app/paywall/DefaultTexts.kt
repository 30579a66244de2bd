package app.paywall

/**
 * Default callback that returns an empty string.
 */
internal val DefaultTexts: () -> String = { "" }
