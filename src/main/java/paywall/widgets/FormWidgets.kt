/*
 * Builds the paywall form screen in two Compose layouts. The full layout shows a logo, a
 * translated title and description, a FormProvider whose submit goes to FormSubmitHandler, and a
 * row of links. The compact layout drops the logo and renders the form fields and an animated
 * unlock button itself. Config, styles, events and state come from composition locals. The full
 * layout keeps its own released flag, shared by the submit handler, the form's disabled state and
 * the unlock effect, while the compact layout reads release and loading from LocalState.
 */
package paywall.widgets

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import paywall.advanced.fragments.Block
import gdpr.BrandLogo
import gdpr.NoThanksLink
import gdpr.TextLink
import gdpr.TranslatedText
import app.colors.ColorParser
import app.forms.FormProvider
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalEvents
import compose.AccessLocals.LocalState
import compose.AccessLocals.LocalStyles

@Composable
fun FormWidget(modifier: Modifier = Modifier) {
    // Captured during composition so the submit handler receives the current keyboard controller
    // as a plain value.
    val keyboardController = LocalSoftwareKeyboardController.current
    val config = LocalConfig.current
    val paywallData = config.paywallData
    val viewModel = config.viewModel
    val paywallState = LocalStyles.current
    // The double-bang requires paywallDataConfig to be set before this composes; a null value
    // throws a NullPointerException during composition.
    val styles = paywallState.paywallDataConfig!!.styles
    val scope = rememberCoroutineScope()
    val events = LocalEvents.current
    // Remembered, so the flag survives recomposition. The same MutableState object goes to the
    // effect, the submit handler and FormProvider's isDisabled, so a write from any one of them is
    // seen by the others.
    val isReleased = remember { mutableStateOf(false) }
    // Keyed on isReleased.value, so the effect is cancelled and restarted each time the released
    // flag flips, and it runs once on first composition with false; once released it waits the
    // unlock time, then releases.
    LaunchedEffect(isReleased.value) {
        // The trailing () invokes the value that UnlockAnimationEffect returns, inside the
        // effect's coroutine. A change of key therefore cancels any step still running.
        UnlockAnimationEffect(
            settings = paywallState.paywallDataConfig!!,
            onUnlock = events,
            visibleState = isReleased,
        )()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        BrandLogo(logo = styles.brandLogo)
        FormTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )

        FormText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // Once isReleased turns true, the form is passed as disabled. The content lambda supplies
        // the inner layout.
        FormProvider(
            onSubmit = FormSubmitHandler(
                state = config,
                controller = keyboardController,
                scope = scope,
                providerData = paywallState,
                response = paywallData,
                widgetModel = viewModel,
                formState = isReleased
            ),
            isDisabled = isReleased.value,
            content = { FormWidgetTextLambda() }
        )

        FormLinks(modifier = Modifier.fillMaxWidth())


    }
}

@Composable
fun FormTitle(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    TranslatedText(
        textKey = "form_title",
        style = style,
        modifier = modifier,
        textAlign = textAlign
    )
}

@Composable
fun FormText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    TranslatedText(
        textKey = "form_desc",
        style = style,
        modifier = modifier,
        textAlign = textAlign
    )
}

@Composable
fun FormAction(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    buttonColors: ButtonColors? = null,
    textColor: Color? = null
) {
    // This is the same paywallDataConfig non-null requirement as in FormWidget.
    val paywallState = LocalStyles.current
    val styles = paywallState.paywallDataConfig!!.styles
    val configData = LocalConfig.current
    val paywallData = configData.paywallData

    val formFields = paywallData.form?.fields

    val state = LocalState.current

    // Animates over 100 ms between the parsed button colour and the parsed unlocked colour
    // whenever state.isReleased flips.
    val targetColor = animateColorAsState(
        targetValue = if (state.isReleased)
            ColorParser.parse(styles.unlockedColor)
        else    ColorParser.parse(styles.buttonColor),
        animationSpec = tween(100),
        label = "color"
    )

    // Goes from 4.dp to 50.dp on release. Combined with wrapContentWidth below, the released
    // button becomes narrow and much rounder.
    val targetRadius = animateDpAsState(
        targetValue = if (state.isReleased)
            50.dp
        else 4.dp,
        animationSpec = tween(100),
        label = "radius"
    )


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fields are drawn in list order with their index. A null form or a null field list draws
        // no fields, but the button is still shown.
        formFields?.forEachIndexed { i, e ->
            Block(
                block = e,
                index = i
            )
        }

        // The submit button sits in its own centered column below the fields
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The caller's modifier goes only to the button, not to the outer columns. A non-null
            // buttonColors replaces the animated container colour, so the colour animation shows
            // only when buttonColors is null. The button is disabled while state.isLoading is
            // true.
            Button(
                onClick = CallbackAction(
                    formState = state,
                ),
                modifier = modifier
                    .then(
                        if (state.isReleased)
                            Modifier.wrapContentWidth()
                        else Modifier.fillMaxWidth()
                    ),
                shape = RoundedCornerShape(targetRadius.value),
                colors = buttonColors ?: ButtonDefaults
                    .buttonColors(
                        containerColor = targetColor.value,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    ),
                enabled = !state.isLoading
            ) {
                // textColor may be null here; it is passed through unchanged.
                UnlockButtonContent(
                    formState = state,
                    color = textColor,
                    textAlign = textAlign,
                    textStyle = style,
                )
            }
        }
    }
}

@Composable
fun FormLinks(modifier: Modifier) {
    // Only the style flags decide which links appear; no config or form data is read.
    val paywallState = LocalStyles.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            space = 30.dp,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.Top,
    ) {

        // Login takes precedence; otherwise subscribe is shown before the "no thanks" link
        if (paywallState.hasLoginButton()) {
            TextLink(text = "login")
        } else if (paywallState.hasAlternative() && paywallState.hasSubscribeLink())
            TextLink(text = "subscribe")

        if (paywallState.hasAlternative()) {
            NoThanksLink()
        }
        // This branch covers subscribe when there is no alternative. Examples: if login and
        // alternative are both true, the row is login and no thanks. If login is false and
        // alternative and subscribe are true, it is subscribe then no thanks. If login and
        // subscribe are true and alternative is false, it is login followed by subscribe.
        if (!paywallState.hasAlternative() && paywallState.hasSubscribeLink()) {
            TextLink(text = "subscribe")
        }

    }
}

/**
 * Has no local released flag or LaunchedEffect. The release and loading behaviour comes from
 * whatever LocalState provides to FormAction.
 */
@Composable
fun FormCompactWidget(modifier: Modifier = Modifier) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        FormTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )

        FormText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )

        // No buttonColors or textColor are given, so the button uses the animated style colours
        // and the default text colour handling.
        FormAction(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )

        FormLinks(modifier = Modifier.fillMaxWidth())

    }
}
