package app.paywall

import tech.talvodor.core.config.AccessConfig

/**
 * Default initializer of the lazily created [AccessConfig] used by [Paywall].
 */
internal val DefaultAccessConfigSupplier: () -> AccessConfig = { AccessConfig() }
