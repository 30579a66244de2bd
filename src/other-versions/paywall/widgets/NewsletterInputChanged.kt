/*
 * Wraps validateEmail as a (String) -> Unit callback, binding the prefix and both states to each
 * new input.
 */
package paywall.widgets

import androidx.compose.runtime.MutableState

class NewsletterInputChanged(
    private val prefix: String,
    private val textState: MutableState<String>,
    private val errorState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(input: String) {
        validateEmail(prefix, textState, errorState, input)
    }
}
