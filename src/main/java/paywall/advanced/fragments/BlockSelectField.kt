/*
 * Shows an advanced select field as a read-only outlined text field that anchors a dropdown of the
 * field's options, with block and form state taken from composition locals. Whether the menu is
 * open and which title is shown live in remembered state, and each option's
 * SelectOptionClickAction receives that state. The form state's loading, released and error values
 * decide whether the field can open and whether it shows an error.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import compose.AccessLocals
import tech.talvodor.core.network.responses.advanced.AdvancedSelectField

/**
 * SelectField block - dropdown selection via ExposedDropdownMenuBox.
 *
 * Uses Material3's ExposedDropdownMenuBox pattern:
 * - ExposedDropdownMenuBox wraps the OutlinedTextField (readOnly)
 * - ExposedDropdownMenu provides the dropdown panel
 *
 * Dependencies:
 * - FormProviderData: validation errors, loading and released flags
 * - AdvancedSelectField: fieldOptions, fieldKey
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("DEPRECATION")
@Composable
fun BlockSelectField() {
    val logger = AccessLocals.LocalLogger.current
    val block = logger.block
    val selectField = block as AdvancedSelectField
    val state = AccessLocals.LocalState.current

    // Text shown in the field and whether the menu is open
    val selectedText = remember { mutableStateOf<String?>("") }
    val isExpanded = remember { mutableStateOf(false) }

    // Compute validation error for this field
    val fieldError = state.errors?.firstOrNull { it.fieldKey == selectField.fieldKey }

    ExposedDropdownMenuBox(
        expanded = isExpanded.value,
        onExpandedChange = fun(expanded: Boolean) {
            // Opening and closing are both ignored while loading or released; onDismissRequest
            // below still closes the menu in any state.
            if (!state.isLoading) {
                if (!state.isReleased) {
                    isExpanded.value = expanded
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
    ) {
        // User typing is discarded; the shown text changes only through the selected-title state
        // handed to the option click actions.
        OutlinedTextField(
            value = selectedText.value.orEmpty(),
            onValueChange = { _ -> },
            modifier = Modifier.menuAnchor().fillMaxWidth(),
            placeholder = { BlockTextFieldPlaceholder(block = selectField) },
            label = { BlockTextFieldLabel(block = selectField) },
            isError = fieldError != null,
            supportingText = { FieldErrorTextLambda(error = fieldError)() },
            enabled = !state.isLoading && !state.isReleased,
            readOnly = true,
        )

        ExposedDropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
        ) {
            // One item per option, in list order; an empty options list opens an empty menu.
            for (option in selectField.fieldOptions) {
                DropdownMenuItem(
                    text = { Text(option.title) },
                    onClick = SelectOptionClickAction(
                        option = option,
                        fieldState = state,
                        field = selectField,
                        expanded = isExpanded,
                        selectedTitle = selectedText,
                    ),
                )
            }
        }
    }
}
