/*
 * Handles the register-button click, and does nothing when canSubmit is false. It checks the email
 * through the REGISTER event listeners, then registers it through the view model. loadingState is
 * raised before the coroutine starts and lowered on either outcome. errorState is cleared first
 * and set only on rejection, while successState is set only on the register path.
 */
package paywall.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.paywall.PaywallState
import compose.AccessDataConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

internal class SubmitClickAction(
    private val canSubmit: Boolean,
    private val isPass: Boolean,
    private val response: PaywallResponse,
    private val controller: SoftwareKeyboardController?,
    private val callbacks: PaywallState,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val accessData: AccessDataConfig,
    private val idPrefix: String,
    private val paywallViewModel: PaywallViewModel?,
    private val emailState: MutableState<String>,
    private val successState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (canSubmit) {
            // This id may be null, and then the event below sends the literal "No newsletterId",
            // even for a pass.
            val passOrNewsletterId = if (isPass) response.passId else response.newsletterId
            controller?.hide()
            loadingState.value = true
            errorState.value = null
            callbacks.sendEvent(
                mapOf(
                    "action" to "click",
                    "button" to "register",
                    "widget" to response.action
                ),
                false
            )
            scope.launch {
                val emitSuspend = accessData.events.emitSuspend(
                    PaywallEvents.REGISTER,
                    mapOf(
                        "email" to emailState.value,
                        (if (isPass) "passId" else "newsletterId") to (passOrNewsletterId
                            ?: "No newsletterId")
                    )
                )

                // Non-list entries are dropped, and a null result becomes empty, which lets
                // registration proceed. For example, [[null], ["bad"]] flattens to ["bad"] and
                // rejects, while [[null]] flattens to empty and registers.
                val result = emitSuspend?.filterIsInstance<List<Any?>>() ?: mutableListOf()

                // Any non-null entry returned by the event listeners rejects the email
                if (result.filterNotNull().flatten().filterNotNull().isEmpty().not()) {
                    loadingState.value = false
                    errorState.value = "${idPrefix}_invalid_email_error"
                } else {
                    // The call uses let, not ?.let, so the block also runs when the view model or
                    // its result is null. Loading then ends and success is set whether or not
                    // registration ran.
                    paywallViewModel?.registerNewsletter(
                        email = emailState.value
                    )?.await().let {
                        loadingState.value = false
                        successState.value = true
                    }
                }
            }
        }
    }
}
