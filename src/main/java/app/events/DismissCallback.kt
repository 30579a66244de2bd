/*
 * Ignores the payload map entirely and just runs action on each call.
 */
package app.events

class DismissCallback(val action: () -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {
        action()
    }
}
