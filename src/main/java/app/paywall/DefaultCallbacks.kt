package app.paywall

/**
 * Default no-op callback.
 */
internal val DefaultCallbacks: () -> Unit = {}
