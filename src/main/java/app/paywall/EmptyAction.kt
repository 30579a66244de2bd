/*
 * Singleton no-argument function object whose invoke does nothing and returns Unit.
 */
package app.paywall

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
