/*
 * Click handler whose invoke does nothing, for places that need a () -> Unit.
 */
package gdpr

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
