package app.advanced

/** The value of LocalAccessCache outside a provider; nothing is cached in it yet. */
internal class AccessCache
