/*
 * Draws a stateless checkbox for a checkbox field and reports each toggle to
 * FormProviderData.onToggle with the field and the new value.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forms.FormProviderData
import tech.talvodor.core.network.responses.advanced.AdvancedCheckboxField

/**
 * Checkbox of the CheckboxField block, disabled while the form is loading or released.
 */
@Composable
fun CheckboxFieldContent(
    checked: Boolean,
    viewModel: FormProviderData,
    checkboxField: AdvancedCheckboxField,
) {
    // The box shows only the checked value passed in, so a toggle appears once the caller
    // recomposes with the updated value.
    Checkbox(
        checked = checked,
        onCheckedChange = { isChecked ->
            viewModel.onToggle(
                checkboxField,
                isChecked,
            )
        },
        modifier = Modifier.padding(0.dp),
        enabled = !viewModel.isLoading && !viewModel.isReleased,
    )
}
