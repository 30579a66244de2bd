/*
 * Runs action whenever invoked; the map argument is never read.
 */
package app.events

class ResetCallback(val action: () -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {
        action()
    }
}
