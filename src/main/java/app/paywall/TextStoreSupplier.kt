package app.paywall

import localization.TextStore

/**
 * Default lazy provider for the [TextStore] instance.
 */
internal val TextStoreSupplier: () -> TextStore = { TextStore() }
