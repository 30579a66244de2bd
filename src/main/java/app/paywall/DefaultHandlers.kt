package app.paywall

/**
 * Default no-op callback that accepts a string.
 */
internal val DefaultHandlers: (String) -> Unit = {}
