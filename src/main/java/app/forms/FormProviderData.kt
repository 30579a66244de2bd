/*
 * Bundles a form's state with the callbacks that change it. values and valid are shared snapshot
 * maps, so edits through them show in every copy, while errors, isLoading and isReleased stay
 * fixed in each instance.
 */
package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

data class FormProviderData(
    val values: SnapshotStateMap<String, Any>,
    val valid: SnapshotStateMap<String, Boolean>,
    val errors: List<FieldError>?,
    val isLoading: Boolean,
    val isReleased: Boolean,
    val onTextChange: (AdvancedFieldBlock, String) -> Unit,
    val onToggle: (AdvancedFieldBlock, Boolean) -> Unit,
    val onSubmit: () -> Unit,
    val setLoading: (Boolean) -> Unit,
    val setErrors: (List<FieldError>?) -> Unit,
    val getValidationErrors: (List<AdvancedFieldBlock>) -> List<FieldError>,
)
