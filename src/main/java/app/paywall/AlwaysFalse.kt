/*
 * Singleton no-argument function object that returns false on every invoke.
 */
package app.paywall

object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
