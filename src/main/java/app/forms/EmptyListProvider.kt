package app.forms

import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

/**
 * Callback that ignores its input and always returns an empty list of blocks.
 */
object EmptyListProvider : (List<AdvancedFieldBlock>) -> List<AdvancedFieldBlock> {
    override fun invoke(p0: List<AdvancedFieldBlock>): List<AdvancedFieldBlock> = emptyList()
}
