package paywall.advanced.fragments

import app.forms.FormProviderData
import tech.talvodor.core.network.responses.advanced.AdvancedCheckboxField

/**
 * Forwards a checkbox value change to the form state via
 * FormProviderData.onToggle().
 */
class CheckboxValueChange(
    private val viewModel: FormProviderData,
    private val checkboxField: AdvancedCheckboxField,
) : (Boolean) -> Unit {
    /**
     * The field tells onToggle which form entry to update with the new checked state.
     */
    override fun invoke(isChecked: Boolean) {
        viewModel.onToggle(checkboxField, isChecked)
    }
}
