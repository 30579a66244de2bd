/*
 * Forwards each (block, text) change to storeFieldValue together with the error list, error setter
 * and snapshot maps it was built with.
 */
package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

class FormTextChangeRef(
    val blocks: List<FieldError>?,
    val onChange: (List<FieldError>?) -> Unit,
    val values: SnapshotStateMap<String, Any>,
    val valid: SnapshotStateMap<String, Boolean>,
) : (AdvancedFieldBlock, String) -> Unit {
    /**
     * The errors list is read from construction, so a later setErrors call does not change what is
     * passed here.
     */
    override fun invoke(block: AdvancedFieldBlock, value: String) {
        storeFieldValue(blocks, onChange, values, valid, block, value)
    }
}
