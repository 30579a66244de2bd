/*
 * Renders one form input bound to a shared form provider. The field's value and its first matching
 * error are read by the block's field key, edits go through TextFieldValueChange, and the field
 * type chooses the line count, masking and keyboard. The password toggle in the trailing slot
 * shares remembered visibility state with the masking choice.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.forms.FormProviderData
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalState
import compose.PhoneNumberTransformation
import gdpr.TranslatedText
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

@Composable
fun BlockTextField() {
    val logger = LocalLogger.current
    val advancedState = logger as AdvancedBlockProviderData
    val block = advancedState.block as AdvancedFieldBlock

    val formProvider = LocalState.current as FormProviderData
    // Starts hidden and survives recomposition; PasswordToggleButton flips it, and the password
    // transformation below reads it.
    val isPasswordVisible = remember { mutableStateOf(false) }
    // A null field key reads the "unknown" entry; a missing or non-String value shows as an empty
    // field.
    val formField = formProvider.values[block.fieldKey ?: "unknown"] as? String ?: ""
    // Only the first error for this key is shown; typing clears the errors, so the message clears
    // on the first edit.
    val fieldError = formProvider.errors?.firstOrNull { it.fieldKey == block.fieldKey }
    // Input is blocked while the form is loading or once it is released.
    val isDisabled = formProvider.isLoading || formProvider.isReleased

    // Apply the block's settings and styles
    val fieldModifier = Modifier.oakStyleToModifier(
        settings = block.settings,
        styles = block.styles
    ).fillMaxWidth()

    // A multiline field is not single-line and grows from 5 to 10 visible lines; every other type
    // keeps exactly one line.
    val isSingleLine = block.fieldType != "multiline"
    val lineCount = if (block.fieldType == "multiline") 10 else 1
    val minimumLines = if (block.fieldType == "multiline") 5 else 1

    // Password text stays masked until the toggle is on. Phone text is reformatted by
    // PhoneNumberTransformation for display only and gets a phone keyboard, and email gets an
    // email keyboard.
    OutlinedTextField(
        value = formField,
        onValueChange = TextFieldValueChange(formProvider, block),
        modifier = fieldModifier,
        enabled = !isDisabled,
        label = { BlockTextFieldLabel(block = block) },
        placeholder = { BlockTextFieldPlaceholder(block = block) },
        trailingIcon = { PasswordToggleButton(block = block, showPassword = isPasswordVisible) },
        isError = fieldError != null,
        supportingText = {
            if (fieldError != null) {
                // Drawn only when an error exists; the error's message is used as a translation
                // key.
                TranslatedText(
                    modifier = Modifier.padding(bottom = 4.dp),
                    textKey = fieldError.message ?: ""
                )
            }
        },
        singleLine = isSingleLine,
        maxLines = lineCount,
        minLines = minimumLines,
        visualTransformation = when (block.fieldType) {
            "password" -> if (!isPasswordVisible.value) PasswordVisualTransformation() else VisualTransformation.None
            "phone" -> PhoneNumberTransformation()
            else -> VisualTransformation.None
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = when (block.fieldType) {
                "email" -> KeyboardType.Email
                "phone" -> KeyboardType.Phone
                "password" -> KeyboardType.Password
                else -> KeyboardType.Text
            }
        )
    )
}
