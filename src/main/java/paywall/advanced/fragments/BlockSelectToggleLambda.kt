package paywall.advanced.fragments

import androidx.compose.runtime.MutableState
import app.forms.FormProviderData

class BlockSelectToggleLambda(
  private val fieldState: FormProviderData,
  private val expandedState: MutableState<Boolean>
) : (Boolean) -> Unit {
  /**
   * The expanded argument is ignored; the state is simply flipped.
   */
  override fun invoke(expanded: Boolean) {
    // The dropdown cannot be toggled while the form is busy
    if (fieldState.isLoading || fieldState.isReleased) return
    expandedState.value = !expandedState.value
  }
}
