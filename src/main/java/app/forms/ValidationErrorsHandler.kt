/*
 * Computes field errors for the given blocks through collectFieldErrors, reading the Boolean map
 * held as values; FormSubmitHandler passes its valid map here.
 */
package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

class ValidationErrorsHandler(
    val values: SnapshotStateMap<String, Boolean>,
) : (List<AdvancedFieldBlock>) -> List<FieldError> {
    override fun invoke(blocks: List<AdvancedFieldBlock>): List<FieldError> =
        collectFieldErrors(values, blocks)
}
