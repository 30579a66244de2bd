package app.advanced

/** The value of LocalVariables outside a provider; nothing is cached in it yet. */
internal class AccessCache
