/*
 * Function object that accepts a Boolean and does nothing with it.
 */
package app.forms

object BooleanNoOp : (Boolean) -> Unit {
    override fun invoke(p0: Boolean) {
    }
}
