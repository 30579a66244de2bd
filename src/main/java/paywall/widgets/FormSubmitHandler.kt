/*
 * Runs a form submission as a function object in three stages: it validates the fields locally,
 * then, in a coroutine, emits a submit event whose listeners may return field errors, and finally
 * submits the values through the view model. Loading is switched on at entry and each return path
 * switches it off. Every path that gets past both error checks also sets formState to true.
 */
package paywall.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.background.FormFieldMapper
import app.forms.FormProviderData
import app.forms.ViewModelProviderData
import app.paywall.PaywallState
import app.paywall.visibility.ActionLists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import paywall.PaywallViewModel
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

internal class FormSubmitHandler(
    private val state: ViewModelProviderData,
    private val controller: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val providerData: PaywallState,
    private val response: PaywallResponse,
    private val widgetModel: PaywallViewModel?,
    private val formState: MutableState<Boolean>,
) : (FormProviderData) -> Unit {
    override fun invoke(form: FormProviderData) {
        form.setLoading(true)
        val actions = ActionLists.actions
        val fields = state.paywallData.form?.fields ?: emptyList()
        // Only AdvancedFieldBlock entries from the flattened field list are validated; with no
        // form, the list is empty and validation finds no errors.
        val wrappers = FormFieldMapper.flattenBlocks(fields).filterIsInstance<AdvancedFieldBlock>()
        val errors = form.getValidationErrors(wrappers)

        if (errors.isNotEmpty()) {
            form.setLoading(false)
            form.setErrors(errors)
            return
        }

        // Old errors are cleared and the keyboard is hidden before the coroutine starts; a null
        // controller is skipped.
        form.setErrors(null)
        controller?.hide()

        scope.launch {
            val events = providerData.paywallDataConfig?.events
            val results = events?.emitSuspend(
                PaywallEvents.FORM_SUBMIT, mapOf(
                    "fields" to form.values,
                    "widget" to response.action,
                    "actionName" to response.actionName,
                    "values" to form.values,
                )
            ) ?: emptyList()

            // Listener results that are lists are merged, and only FieldError items are kept; e.g.
            // [[e1], "ok", [e2, 3]] gives [e1, e2]. Any such error ends the submit before the view
            // model is called.
            val flatErrors = results.filterIsInstance<List<*>>().flatten().filterIsInstance<FieldError>()
            if (flatErrors.isNotEmpty()) {
                form.setLoading(false)
                form.setErrors(flatErrors)
                return@launch
            }

            if (widgetModel == null) {
                form.setLoading(false)
                formState.value = true
                return@launch
            }

            // A null from submitFields ends the same way as a missing view model: loading off,
            // formState set, nothing awaited.
            val deferred = widgetModel.submitFields(form.values) ?: run {
                form.setLoading(false)
                formState.value = true
                return@launch
            }

            val submitResponse = deferred.await()
            form.setLoading(false)
            formState.value = true
        }
    }
}
