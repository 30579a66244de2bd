package app.forms

import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

/**
 * Callback that ignores its input and always returns an empty list of errors.
 */
object EmptyListProvider : (List<AdvancedFieldBlock>) -> List<FieldError> {
    override fun invoke(p0: List<AdvancedFieldBlock>): List<FieldError> = emptyList()
}
