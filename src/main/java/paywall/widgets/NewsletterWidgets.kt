/*
 * Builds a paywall's newsletter sign-up screen in Compose, with a full layout and a compact layout
 * that stack the same title, description, email form and link row. Each piece reads shared
 * configuration from the LocalStyles, LocalConfig and LocalEvents composition locals. An action of
 * exactly "pass" selects the "pass" translation-key prefix, and any other action selects
 * "newsletter". The form keeps email, error, opt-in, loading and success in remembered state and
 * checks each keystroke against the platform email pattern. A click hands these state holders to
 * the submit action, and the success flag then drives the button's colour and corner animation and
 * the unlock effect.
 */
package paywall.widgets

import android.util.Patterns
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalEvents
import compose.AccessLocals.LocalStyles

import gdpr.BrandLogo
import gdpr.NoThanksLink
import gdpr.TextLink
import gdpr.TranslatedText

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.colors.ColorParser

@Composable
fun NewsletterWidget(modifier: Modifier = Modifier) {
    // The !! makes this composable throw if the styles local carries no paywall data config;
    // NewsletterText and NewsletterAction rely on the same precondition.
    val accessData = LocalStyles.current.paywallDataConfig!!
    val stylesMap = accessData.styles
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the full widget shows the brand logo, which is the one difference from
        // NewsletterCompactWidget.
        BrandLogo(logo = stylesMap.brandLogo)
        NewsletterTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        NewsletterText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        NewsletterAction(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // Full width lets the Row in NewsletterLinks centre its spaced links across the whole
        // screen instead of shrinking to their size.
        NewsletterLinks(
            Modifier
                .fillMaxWidth()
        )
    }
}

@Composable
fun NewsletterTitle(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    val container = LocalConfig.current
    // Action "pass" yields the key "pass_title". Any other action, including null or an unexpected
    // string, yields "newsletter_title".
    val prefix = if (container.paywallData.action == "pass") "pass" else "newsletter"
    TranslatedText(
        textKey = "${prefix}_title",
        modifier = modifier,
        textAlign = textAlign,
        style = style
    )
}

@Composable
fun NewsletterText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    val styles = LocalStyles.current
    val container = LocalConfig.current
    val response = container.paywallData
    val accessData = styles.paywallDataConfig!!
    val config = accessData.config

    val prefix = if (response.action == "pass") "pass" else "newsletter"
    // A null resetAfter falls back to "30", and any other value is turned into text with toString.
    // For example, a value of 45 is shown as "45".
    val duration = (response.resetAfter ?: "30").toString()
    val key = "${prefix}_desc"

    // The description receives two replacers: newsletter_name, which is blank when the config has
    // no name, and the duration computed above.
    TranslatedText(
        textKey = key,
        replacers = mapOf(
            "newsletter_name" to (config.newsletterName ?: ""),
            "duration" to duration
        ),
        modifier = modifier,
        textAlign = textAlign,
        style = style
    )
}

@Composable
public fun NewsletterAction(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    colors: ButtonColors? = null,
    color: Color? = null
) {
    // The controller can be null, so every use goes through ?. and is skipped when no software
    // keyboard is available.
    val keyboardController = LocalSoftwareKeyboardController.current
    val container = LocalConfig.current
    val response = container.paywallData
    val viewModel = container.viewModel
    val styles = LocalStyles.current
    // The events local is not used directly here; it is only handed to the unlock effect.
    val containers = LocalEvents.current
    val accessData = styles.paywallDataConfig!!
    val stylesMap = accessData.styles

    val coroutineScope = rememberCoroutineScope()
    // The state objects are kept alongside the delegated vars so the holders themselves can be
    // passed to the helper calls below, which then work on live state rather than a copied value.
    val emailState = remember { mutableStateOf("") }
    var email by emailState
    val emailErrorState = remember { mutableStateOf<String?>(null) }
    var emailError by emailErrorState
    // Opt-in starts unticked. remember keeps it across recompositions but resets it if the
    // composable leaves composition.
    val (optedIn, setOptedIn) = remember { mutableStateOf(false) }
    val loadingState = remember { mutableStateOf(false) }
    val isLoading by loadingState
    val successState = remember { mutableStateOf(false) }
    val isSuccess by successState

    // The target colour switches from the style map's button colour to its unlocked colour when
    // success turns true, and the 100 ms tween makes the change brief.
    val colorAnimated by animateColorAsState(
        targetValue = ColorParser.parse(
            if (isSuccess) stylesMap.unlockedColor else stylesMap.buttonColor
        ),
        animationSpec = tween(100),
        label = "color"
    )

    // Together with wrapContentWidth on the button, the change from 4 dp to 50 dp turns the
    // full-width button into a rounded button sized to its check icon and label.
    val radius by animateDpAsState(
        targetValue = if (isSuccess) 50.dp else 4.dp,
        animationSpec = tween(100),
        label = "radius"
    )

    // The flag is computed once here, and the submit action receives both isPass and the derived
    // prefix.
    val isPass = response.action == "pass"
    val prefix = if (isPass) "pass" else "newsletter"

    // The email must be non-empty and must have passed the pattern check, the opt-in box must be
    // ticked, no request may be running and no registration may have succeeded. The same flag
    // enables the button and guards its click.
    val canSubmit = email.isNotEmpty() && emailError == null && optedIn && !isLoading && !isSuccess

    // This effect runs once on the first composition with false, then again on every change of
    // isSuccess; once registered it waits the unlock time, then releases.
    androidx.compose.runtime.LaunchedEffect(isSuccess) {
        UnlockAnimationEffect(accessData, containers, successState)()
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The lambda captures this composition's email and error values. On an empty or invalid
        // email it stores the key "<prefix>_email_error" instead of submitting.
        val submitEmail = {
            if (email.isEmpty() || emailError != null) {
                // The error holds a translation key such as newsletter_email_error rather than
                // display text, and the same holder feeds ErrorTextContent for the supporting
                // text.
                emailError = "${prefix}_email_error"
            } else {
                // Emits REGISTER; listener errors stop here and are shown, otherwise the email is
                // registered through the view model and success starts the release.
                SubmitClickAction(
                    canSubmit, isPass, response, keyboardController, styles, coroutineScope,
                    loadingState, emailErrorState, accessData, prefix, viewModel, emailState, successState
                )()
            }
        }

        // Each keystroke both stores the text and revalidates it, so a partly typed address shows
        // the error until it matches the email pattern. The field locks while a request runs and
        // after success.
        OutlinedTextField(
            value = email,
            onValueChange = {
                email = it
                emailError =
                    if (Patterns.EMAIL_ADDRESS.matcher(it).matches()) null else "${prefix}_email_error"
            },
            modifier = Modifier.fillMaxWidth(),
            label = { NewsletterInputField(prefix)() },
            placeholder = { InputFieldContent(prefix)() },
            supportingText = {
                ErrorTextContent(emailErrorState)()
            },
            isError = emailError != null,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email
            ),
            singleLine = true,
            enabled = !isLoading && !isSuccess
        )

        // The whole row toggles the opt-in, so a tap on the label works too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = optedIn,
                    onValueChange = { setOptedIn(!optedIn) },
                    role = Role.Checkbox
                )
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With onCheckedChange set to null, the checkbox handles no clicks itself, so each tap
            // is handled once by the row's toggleable.
            Checkbox(
                checked = optedIn,
                onCheckedChange = null,
                enabled = !isLoading && !isSuccess
            )
            TranslatedText(
                textKey = "${prefix}_optin_label",
                modifier = Modifier.padding(start = 16.dp),
                fontSize = MaterialTheme.typography.bodyMedium.fontSize
            )
        }

        // The link text is a translation key under the same prefix as the rest of the form.
        TranslatedText(
            textKey = "${prefix}_optin_link",
            modifier = Modifier
                .padding(start = 53.dp)
                .align(Alignment.Start)
                .clickable {
                    // The keyboard is hidden first, then the privacy modal opens for the current
                    // prefix, so "pass" and "newsletter" flows each get their own modal.
                    keyboardController?.hide()
                    styles.openPrivacyModal(prefix)
                },
            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The enabled flag and the click both test canSubmit, so submitEmail runs only when
            // every condition holds. A caller-supplied colors replaces the animated colours
            // entirely, so the success colour change only shows with the default colours.
            Button(
                onClick = {
                    if (canSubmit) {
                        submitEmail()
                    }
                },
                modifier = Modifier.then(
                    if (isSuccess) Modifier.wrapContentWidth() else Modifier.fillMaxWidth()
                ),
                enabled = canSubmit,
                shape = RoundedCornerShape(radius),
                colors = colors ?: ButtonDefaults.buttonColors(
                    containerColor = colorAnimated,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {

                    // Success takes priority over loading. If both flags are true the check icon
                    // shows, not the spinner, and with neither flag set only the label is drawn.
                    if (isSuccess) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    } else if (isLoading) {
                        // The spinner uses the caller's colour if one is given, else the button's
                        // content colour.
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = color ?: LocalContentColor.current,
                            strokeWidth = 2.dp
                        )
                    }
                    // The label text stays the same in all three states; only the icon before it
                    // changes.
                    TranslatedText(
                        textKey = "${prefix}_button",
                        style = style,
                        textAlign = textAlign,
                        color = color ?: MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
    }
}

@Composable
fun NewsletterLinks(modifier: Modifier = Modifier) {
    val styles = LocalStyles.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Each of the two slots shows at most one link. With a login button and an alternative,
        // the row shows the default TextLink and then NoThanks. With no login button, an
        // alternative and a subscribe link, it shows subscribe and then NoThanks.
        if (styles.hasLoginButton()) {
            TextLink()
        } else if (styles.hasAlternative() && styles.hasSubscribeLink()) {
            TextLink(text = "subscribe")
        }

        // The second slot depends only on the alternative flag. Without an alternative but with a
        // subscribe link, subscribe appears here, after the default TextLink if a login button
        // exists.
        if (styles.hasAlternative()) {
            NoThanksLink()
        } else if (!styles.hasAlternative() && styles.hasSubscribeLink()) {
            TextLink(text = "subscribe")
        }
    }
}

/**
 * This is the same stack as NewsletterWidget without the brand logo. The modifier has no default,
 * so every caller must pass one.
 */
@Composable
fun NewsletterCompactWidget(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NewsletterTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        NewsletterText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        NewsletterAction(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // Full width keeps the links centred across the compact layout, as in the full widget.
        NewsletterLinks(
            Modifier
                .fillMaxWidth()
        )
    }
}
