/*
 * A no-argument callback that submits the held form state when it is invoked.
 */
package paywall.widgets

import app.forms.FormProviderData

class CallbackAction(
    private val formState: FormProviderData
) : () -> Unit {
    override fun invoke() {
        formState.onSubmit()
    }
}
