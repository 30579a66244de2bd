package app.paywall

import app.collections.OrderedMapHolder

/**
 * Default initialization provider for the [OrderedMapHolder] used in the paywall.
 */
internal val PaywallVariablesSupplier: () -> OrderedMapHolder = { OrderedMapHolder() }
