/*
 * Packs its constructor state into a FormProviderData and passes it to onStateChange, building the
 * same structure that FormSubmitHandler builds.
 */
package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.events.FieldError

class FormSubmitRef(
    val onStateChange: (FormProviderData) -> Unit,
    val values: SnapshotStateMap<String, Any>,
    val valid: SnapshotStateMap<String, Boolean>,
    val errors: List<FieldError>?,
    val isLoading: Boolean,
    val isReleased: Boolean,
    val setLoading: (Boolean) -> Unit,
    val setErrors: (List<FieldError>?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The nested onSubmit is a FormSubmitHandler, not a FormSubmitRef, so a later submit from
        // this result runs through FormSubmitHandler with these same arguments.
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

        // errors, isLoading and isReleased are the values held since construction, so a change
        // made through setErrors or setLoading does not appear in this result.
        onStateChange(data)
    }
}
