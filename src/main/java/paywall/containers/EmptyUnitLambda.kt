/*
 * A function object that does nothing; the companion holds one shared instance.
 */
package paywall.containers

internal class EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
    companion object {
        val instance = EmptyUnitLambda()
    }
}
