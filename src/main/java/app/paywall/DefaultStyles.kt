package app.paywall

/**
 * Default callback that always returns `false`.
 */
internal val DefaultStyles: () -> Boolean = { false }
