/*
 * Renders the advanced paywall widget as a full-width column of style-defined blocks inside a
 * form. A no-thanks callback that sets widgetVisible to false is provided to descendants through a
 * composition local. Submitting the form validates the mapped form fields. Only when no errors
 * come back does it launch submitAdvancedForm with the shared paywall state, view model and
 * unlocking flag. While unlocking is true the form is disabled, which blocks repeat submits during
 * an unlock.
 */
package app.advanced

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.background.FormFieldMapper
import app.colors.ColorParser
import app.forms.FormProvider
import app.paywall.widget.WidgetProviderData
import app.paywall.PaywallState
import compose.AccessLocals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import paywall.PaywallViewModel
import paywall.advanced.fragments.Block
import tech.talvodor.core.network.responses.PaywallResponse
import tech.talvodor.core.network.responses.PaywallStylesResponse

@Composable
fun AnimatedVisibilityScope.AdvancedVisibilityContent(
    widgetVisible: MutableState<Boolean>,
    modifier: Modifier,
    stylesResponse: PaywallStylesResponse,
    paywallResponse: PaywallResponse,
    controller: SoftwareKeyboardController?,
    scope: CoroutineScope,
    paywallState: PaywallState,
    viewModel: PaywallViewModel?,
    unlocking: MutableState<Boolean>
) {
    // Remembered so the same lambda is handed to the no-thanks link on each recomposition.
    val onNoThanksClick = remember {
        { widgetVisible.value = false }
    }

    CompositionLocalProvider(
        AccessLocals.LocalTexts provides WidgetProviderData(onNoThanksClick = onNoThanksClick)
    ) {
        // A null advanced section or an empty color string falls back to the theme background, so
        // ColorParser only ever receives a non-empty value.
        val backgroundColor = if (stylesResponse.advanced?.backgroundColor.isNullOrEmpty()) {
            MaterialTheme.colorScheme.background
        } else {
            ColorParser.parse(stylesResponse.advanced?.backgroundColor!!)
        }

        Column(
            modifier = modifier
                .background(backgroundColor)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loading is set before validation and cleared here only on errors; on success the
            // launched submitAdvancedForm is left to settle it.
            FormProvider(onSubmit = { providerData ->
                providerData.setLoading(true)
                val formFields = paywallResponse.form?.fields ?: emptyList()
                val filtered = FormFieldMapper.map(formFields)
                val errors = providerData.getValidationErrors(filtered)

                if (errors.isNotEmpty()) {
                    // Validation failed, so loading, which was switched on at the start of
                    // onSubmit, is turned off again and the errors are handed back to the
                    // provider.
                    providerData.setLoading(false)
                    providerData.setErrors(errors)
                } else {
                    providerData.setErrors(null)
                    // With valid input, old errors are cleared and the keyboard is hidden, if a
                    // controller exists, before the submit is launched.
                    controller?.hide()
                    // The submit runs in the caller's coroutine scope, so onSubmit returns at once
                    // while loading stays on.
                    scope.launch {
                        submitAdvancedForm(
                            paywallState,
                            providerData,
                            paywallResponse,
                            viewModel,
                            unlocking
                        )
                    }
                }
            }, isDisabled = unlocking.value) {
                // Blocks render in content order with their position; a null advanced section or
                // null content leaves the form with no blocks.
                stylesResponse.advanced?.content?.forEachIndexed { index, block ->
                    Block(
                        block = block,
                        index = index
                    )
                }
            }
        }
    }
}
