package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

/**
 * Form state handed to callers together with its callbacks. values and valid are
 * SnapshotStateMaps, so Compose readers recompose when entries change. errors may be null.
 */
data class FormProviderData(
    val values: SnapshotStateMap<String, Any?>,
    val valid: SnapshotStateMap<String, Any?>,
    val errors: List<AdvancedFieldBlock>?,
    val isLoading: Boolean,
    val isReleased: Boolean,
    val onTextChange: (AdvancedFieldBlock, String) -> Unit,
    val onToggle: (AdvancedFieldBlock, Boolean) -> Unit,
    val onSubmit: () -> Unit,
    val setLoading: (List<AdvancedFieldBlock>) -> Unit,
    val setErrors: (List<AdvancedFieldBlock>) -> Unit,
    val getValidationErrors: (List<AdvancedFieldBlock>) -> List<AdvancedFieldBlock>,
)
