/*
 * Singleton two-argument callback that takes a map and a flag and discards both.
 */
package app.paywall

object IgnoreResult : (Map<String, Any>, Boolean) -> Unit {
    override fun invoke(data: Map<String, Any>, immediately: Boolean) {
        // Do nothing
    }
}
