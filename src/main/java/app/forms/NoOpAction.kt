/*
 * Function object that takes no arguments and does nothing.
 */
package app.forms

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
