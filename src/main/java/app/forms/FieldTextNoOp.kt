/*
 * Callback that takes a field block and its text and does nothing.
 */
package app.forms

import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

object FieldTextNoOp : (AdvancedFieldBlock, String) -> Unit {
    override fun invoke(p0: AdvancedFieldBlock, p1: String) {
    }
}
