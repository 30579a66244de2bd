/*
 * Applies a chosen dropdown option: the menu closes, the option's title becomes the shown
 * selection, and its value is written to the form field through onTextChange.
 */
package paywall.advanced.fragments

import androidx.compose.runtime.MutableState
import app.forms.FormProviderData
import tech.talvodor.core.network.responses.advanced.AdvancedSelectField
import tech.talvodor.core.network.responses.advanced.FormFieldOption

class SelectOptionClickAction(
  private val option: FormFieldOption,
  private val fieldState: FormProviderData,
  private val field: AdvancedSelectField,
  private val expanded: MutableState<Boolean>,
  private val selectedTitle: MutableState<String?>
) : () -> Unit {
  override fun invoke() {
    expanded.value = false;
    selectedTitle.value = option.title

    fieldState.onTextChange(
      field,
      option.value,
    )
  }
}
