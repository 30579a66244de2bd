/*
 * Keeps a form's field values, per-field validity and error list as Compose state and shares them
 * with child composables. storeFieldValue and storeFieldFlag write each edit into the values and
 * validity maps under the block's fieldKey, or "unknown" when it is null. collectFieldErrors later
 * reads the validity map against the blocks to build the error list. FormProvider remembers the
 * state and bundles it, with handler objects built from it, into FormProviderData under
 * LocalState.
 */
package app.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import compose.AccessLocals.LocalState
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

// Returns an error for every required field whose validation flag is not true.
fun collectFieldErrors(
  valid: SnapshotStateMap<String, Boolean>,
  blocks: List<AdvancedFieldBlock>
): List<FieldError> = buildList {
  for (block in blocks) {
    // A null fieldRequired counts as not required here, so that block is skipped.
    if (block.fieldRequired != true) continue
    // A key never written counts as unfilled, so an untouched required field always yields an
    // error.
    val isFilled = valid[block.fieldKey] ?: false
    if (!isFilled) {
      val errorKey = block.fieldKey ?: "unknown"
      val errorVal = if (block.fieldType == "email") "form_email_error" else "form_empty_error"
      add(FieldError(errorKey, errorVal))
    }
  }
}

// Any edit clears the shown errors; they come back on the next submit.
fun storeFieldValue(
  errors: List<FieldError>?,
  setErrors: (List<FieldError>?) -> Unit,
  values: SnapshotStateMap<String, Any>,
  valid: SnapshotStateMap<String, Boolean>,
  block: AdvancedFieldBlock,
  value: String
) {
  if (errors != null) setErrors(null)

  values[block.fieldKey ?: "unknown"] = value
  // Optional fields start valid whatever their content, while a null fieldRequired is judged by
  // emptiness.
  valid[block.fieldKey ?: "unknown"] = block.fieldRequired == false || value.isNotEmpty()

  // The format check runs even for optional fields: an empty optional email passes the line above,
  // then fails the pattern and ends up invalid.
  if(block.fieldType == "email") {
    if(!android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
      valid[block.fieldKey ?: "unknown"] = false
    }
  }
}

/**
 * A required toggle is valid only while it is true; an optional one is always valid.
 */
fun storeFieldFlag(
  errors: List<FieldError>?,
  setErrors: (List<FieldError>?) -> Unit,
  values: SnapshotStateMap<String, Any>,
  valid: SnapshotStateMap<String, Boolean>,
  block: AdvancedFieldBlock,
  value: Boolean
) {
  if (errors != null) setErrors(null)

  values[block.fieldKey ?: "unknown"] = value
  valid[block.fieldKey ?: "unknown"] = block.fieldRequired == false || value
}

/**
 * Owns the form's values, per-field validity, errors and loading flag and exposes them with the
 * handlers through LocalState; onSubmit receives the current form data. isDisabled is the released
 * flag.
 */
@Composable
fun FormProvider(
  onSubmit: (FormProviderData) -> Unit,
  isDisabled: Boolean,
  content: @Composable () -> Unit
) {
  val formValues = remember { mutableStateMapOf<String, Any>() }
  val fieldValidation = remember { mutableStateMapOf<String, Boolean>() }
  // The destructured setter is passed down so the handlers can clear or set errors.
  val (errors, setErrors) = remember { mutableStateOf<List<FieldError>?>(null) }
  val (isSubmitting, setIsSubmitting) = remember { mutableStateOf(false) }

  // The handler objects are rebuilt on every recomposition, so each captures the current error
  // list.
  val textChangeRef = FormTextChangeRef(errors, setErrors, formValues, fieldValidation)

  val toggleRef = FormToggleRef(errors, setErrors, formValues, fieldValidation)

  val buttonRef = FormSubmitRef(
    onSubmit, formValues, fieldValidation, errors, isSubmitting, isDisabled, setIsSubmitting, setErrors
  )

  val validationErrorsRef = ValidationErrorsRef(fieldValidation)

  CompositionLocalProvider(
    LocalState provides FormProviderData(
      values = formValues,
      valid = fieldValidation,
      errors = errors,
      isLoading = isSubmitting,
      isReleased = isDisabled,
      onTextChange = textChangeRef,
      onToggle = toggleRef,
      onSubmit = buttonRef,
      setLoading = setIsSubmitting,
      setErrors = setErrors,
      getValidationErrors = validationErrorsRef
    ),
    content = content
  )
}
