/*
 * Packs the state captured at construction into a FormProviderData and hands it to onStateChange.
 * The text and toggle callbacks receive the captured errors list and setErrors, onSubmit becomes a
 * new FormSubmitHandler with identical arguments, and validation reads the valid map.
 */
package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.events.FieldError

class FormSubmitHandler(
    val onStateChange: (FormProviderData) -> Unit,
    val values: SnapshotStateMap<String, Any>,
    val valid: SnapshotStateMap<String, Boolean>,
    val errors: List<FieldError>?,
    val isLoading: Boolean,
    val isReleased: Boolean,
    val setLoading: (Boolean) -> Unit,
    val setErrors: (List<FieldError>?) -> Unit,
) : () -> Unit {
    /**
     * Each call creates new handler objects; only the two snapshot maps and the passed-in
     * callbacks are shared with earlier results.
     */
    override fun invoke() {
        val data = FormProviderData(
            values = values,
            valid = valid,
            errors = errors,
            isLoading = isLoading,
            isReleased = isReleased,
            onTextChange = FormTextChangeHandler(
                blocks = errors,
                onChange = setErrors,
                values = values,
                valid = valid,
            ),
            onToggle = FormToggleHandler(
                blocks = errors,
                setErrors = setErrors,
                values = values,
                valid = valid,
            ),
            onSubmit = FormSubmitHandler(
                onStateChange = onStateChange,
                values = values,
                valid = valid,
                errors = errors,
                isLoading = isLoading,
                isReleased = isReleased,
                setLoading = setLoading,
                setErrors = setErrors,
            ),
            setLoading = setLoading,
            setErrors = setErrors,
            getValidationErrors = ValidationErrorsHandler(valid),
        )

        // setLoading and setErrors are only wired into the result and never called here, so
        // loading and error state change only if the receiver calls them.
        onStateChange(data)
    }
}
