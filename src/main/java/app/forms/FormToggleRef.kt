/*
 * Forwards each (block, flag) toggle to storeFieldFlag together with the error list, error setter
 * and snapshot maps it was built with.
 */
package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

class FormToggleRef(
    val blocks: List<FieldError>?,
    val setErrors: (List<FieldError>?) -> Unit,
    val values: SnapshotStateMap<String, Any>,
    val valid: SnapshotStateMap<String, Boolean>,
) : (AdvancedFieldBlock, Boolean) -> Unit {
    /**
     * The errors list is read from construction, so a later setErrors call does not change what is
     * passed here.
     */
    override fun invoke(block: AdvancedFieldBlock, value: Boolean) {
        storeFieldFlag(blocks, setErrors, values, valid, block, value)
    }
}
