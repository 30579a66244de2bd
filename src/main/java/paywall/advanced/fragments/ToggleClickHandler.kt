package paywall.advanced.fragments

import androidx.compose.runtime.MutableState

/**
 * Each invocation flips the wrapped Boolean state, so true becomes false and false becomes true.
 */
class ToggleClickHandler(
    val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }

}
