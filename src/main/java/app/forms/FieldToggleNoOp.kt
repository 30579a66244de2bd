/*
 * Callback that takes a field block and a Boolean flag and ignores both.
 */
package app.forms

import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

object FieldToggleNoOp : (AdvancedFieldBlock, Boolean) -> Unit {
    override fun invoke(p0: AdvancedFieldBlock, p1: Boolean) {
    }
}
