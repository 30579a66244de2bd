/*
 * Submits the form values by first emitting a submit event whose listeners may answer with field
 * errors. If errors come back, they are shown and the routine stops. Otherwise the fields are sent
 * through the view model and awaited, then the form is marked submitted. Each of the three normal
 * exits clears the loading flag.
 */
package app.advanced

import androidx.compose.runtime.MutableState
import app.forms.FormProviderData
import app.paywall.PaywallState
import paywall.PaywallViewModel
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

suspend fun submitAdvancedForm(
    store: PaywallState,
    formState: FormProviderData,
    paywall: PaywallResponse,
    submitAction: PaywallViewModel?,
    submittedState: MutableState<Boolean>
) {
    val fields = formState.values

    // Listeners of the submit event may answer with validation errors
    val errors = store.paywallDataConfig?.events?.emitSuspend(
        PaywallEvents.FORM_SUBMIT, mapOf(
            "fields" to fields,
            "widget" to paywall.action,
            "actionName" to paywall.actionName,
            "values" to fields
        )
    )

    // A missing config or events object yields null here, which counts as no errors.
    val errorList = errors ?: mutableListOf()
    // Listener results are lists of errors; anything else, and nulls at both levels, is dropped.
    val finalErrors = errorList.filterIsInstance<List<*>>().flatten().filterIsInstance<FieldError>()

    if (finalErrors.isNotEmpty()) {
        formState.setLoading(false)
        formState.setErrors(finalErrors)
        return
    }

    // Without a view model, the form is still marked submitted, although nothing is sent.
    if (submitAction == null) {
        formState.setLoading(false)
        submittedState.value = true
        return
    }

    val submit = submitAction.submitFields(fields)

    // Loading stays on until this submission completes.
    submit.await()

    formState.setLoading(false)
    submittedState.value = true
}
