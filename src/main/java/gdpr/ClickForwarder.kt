/*
 * Wraps a callback in a class so invoking it just runs that callback.
 */
package gdpr

internal class ClickForwarder(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
