package app.paywall

/**
 * Shared callback that discards both the result map and flag.
 */
object IgnoreResult : (Map<String, Any>, Boolean) -> Unit {
    override fun invoke(p1: Map<String, Any>, p2: Boolean) {
        // Do nothing
    }
}
