package app.forms

import tech.talvodor.core.events.FieldError

/**
 * Accepts a possibly null list of field errors and ignores it.
 */
object ListNoOp : (List<FieldError>?) -> Unit {
    override fun invoke(list: List<FieldError>?) {
    }
}
