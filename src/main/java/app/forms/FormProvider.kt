package app.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import compose.LocalState
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.network.responses.advanced.AdvancedBlock
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

/**
 * Owns the form's values and per-field validity and exposes them with the handlers through
 * LocalState; onSubmit receives a snapshot copy of the values.
 */
@Composable
fun FormProvider(
  onSubmit: (Map<String,Any>) -> Unit,
  isDisabled: Boolean,
  content: @Composable () -> Unit
) {
  val formValues = remember { mutableStateMapOf<String, Any>() }
  val fieldValidation = remember { mutableStateMapOf<String, Boolean>() }
  val (blocks, setBlocks) = remember { mutableStateOf<List<AdvancedBlock>?>(null) }
  val (isSubmitting, setIsSubmitting) = remember { mutableStateOf(false) }

  // Returns an error for every required field whose validation flag is not true.
  fun collectFieldErrors(
    blocks: List<AdvancedBlock>
  ): List<FieldError> = buildList {
    val fieldBlocks = blocks.mapNotNull { it as? AdvancedFieldBlock }
    for (block in fieldBlocks) {
      if (block.fieldRequired != true) continue
      // A field never edited has no entry, so it counts as unfilled.
      val isFilled = fieldValidation[block.fieldKey] ?: false
      if (!isFilled) {
        val errorKey = block.fieldKey ?: "unknown"
        val errorVal = if (block.fieldType == "email") "form_email_error" else "form_empty_error"
        add(FieldError(errorKey, errorVal))
      }
    }
  }

  // Any edit clears the stored blocks, so later error checks see an empty list until they are set
  // again.
  val textChangeRef = FormTextChangeRef { block, value ->
    if (blocks != null) setBlocks(null)

    formValues[block.fieldKey ?: "unknown"] = value
    // Optional fields are always valid, but an email field still fails on a bad address.
    fieldValidation[block.fieldKey ?: "unknown"] = block.fieldRequired == false || value.isNotEmpty()

    if(block.fieldType == "email") {
      if(!android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
        fieldValidation[block.fieldKey ?: "unknown"] = false
      }
    }
  }

  val toggleRef = FormToggleRef { block, value ->
    if (blocks != null) setBlocks(null)

    formValues[block.fieldKey ?: "unknown"] = value
    // A required toggle is valid only when on, so "off" blocks submission.
    fieldValidation[block.fieldKey ?: "unknown"] = block.fieldRequired == false || value
  }

  val buttonRef = FormSubmitRef {
    // collectFieldErrors only checks fields whose fieldRequired == true.
    val errors = collectFieldErrors(blocks ?: emptyList())
    if (errors.isEmpty()) {
      setIsSubmitting(false)
      onSubmit(formValues.toMap())
    } else {
      // The flag is set only when errors remain, and cleared on a successful submit.
      setIsSubmitting(true)
    }
  }

  // Remembered once, so it keeps the first composition's function.
  val validationErrorsRef = remember { ::collectFieldErrors }

  CompositionLocalProvider(
    LocalState provides FormProviderData(
      formValues = formValues,
      fieldValidation = fieldValidation,
      paywallBlocks = blocks,
      isSubmitting = isSubmitting,
      isDisabled = isDisabled,
      textChangeRef = textChangeRef,
      toggleRef = toggleRef,
      buttonRef = buttonRef,
      setIsSubmitting = setIsSubmitting,
      setPaywallBlocks = setBlocks,
      validationErrorsRef = validationErrorsRef
    ),
    content = content
  )
}
