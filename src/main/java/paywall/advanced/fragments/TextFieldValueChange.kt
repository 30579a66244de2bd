package paywall.advanced.fragments

import app.forms.FormProviderData
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

/**
 * Forwards a text value change to the form state via
 * FormProviderData.onTextChange().
 */
class TextFieldValueChange(
    private val viewModel: FormProviderData,
    private val fieldBlock: AdvancedFieldBlock,
) : (String) -> Unit {
    /**
     * The block tells onTextChange which form entry receives the new text value.
     */
    override fun invoke(value: String) {
        viewModel.onTextChange(fieldBlock, value)
    }
}
