package app.forms

import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

/**
 * Accepts a possibly null list of field blocks and ignores it.
 */
object ListNoOp : (List<AdvancedFieldBlock>?) -> Unit {
    override fun invoke(list: List<AdvancedFieldBlock>?) {
    }
}
