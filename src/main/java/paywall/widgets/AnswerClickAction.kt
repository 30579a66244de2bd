/*
 * Handles a tap on a question answer. It sets the shared busy flag, emits the answer event and
 * sends a click event to the state's sink, then posts the answer in a coroutine. When that
 * finishes it clears the flag and calls onRelease.
 */
package paywall.widgets

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import compose.AccessDataConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import paywall.PaywallViewModel
import paywall.AnswerQuestionRequest
import paywall.containers.ContainersData
import app.paywall.PaywallState
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallQuestion

class AnswerClickAction(
    private val answer: String,
    private val question: PaywallQuestion?,
    private val accessData: AccessDataConfig,
    private val eventSink: PaywallState,
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val viewModel: PaywallViewModel?,
    private val onFinished: ContainersData
) : () -> Unit {
    override fun invoke() {
        // The flag is set before any event or network work, so the UI shows busy from the first
        // moment. It is cleared only on one of the two coroutine paths below.
        state.value = true

        // A null question gives an empty questionId rather than leaving the key out.
        accessData.events.emit(
            PaywallEvents.ANSWER,
            mapOf("questionId" to (question?.id ?: ""), "answer" to answer)
        )
        
        eventSink.sendEvent(
            mapOf(
                "action" to "click",
                "widget" to "question",
                "button" to "release"
            ), false
        )

        scope.launch {
            // Without a view model there is nothing to send; just finish the release
            if (viewModel == null) {
                state.value = false
                onFinished.onRelease()
                return@launch
            }

            val config = viewModel.config.config
            
            // hit and pageType are sent as their string forms. A null customReaderId becomes an
            // empty rid.
            val optionsBody = JSONObject()
                .put("answer", answer)
                .put("hit", "${config._hit}")
                .put("rid", config.customReaderId ?: "")
                .put("pageType", "${config.pageType}")
                .put("cookiesEnabled", config.cookiesEnabled)

            // The request runs in viewModelScope, so it is cancelled if the view model is cleared.
            // The await holds this coroutine until send returns.
            val request = viewModel.viewModelScope.async { AnswerQuestionRequest(viewModel, question?.id ?: "", optionsBody).send() }
            request.await()

            // This line is reached only after await returns, so onRelease follows the finished
            // request.
            state.value = false
            onFinished.onRelease()
        }
    }
}
