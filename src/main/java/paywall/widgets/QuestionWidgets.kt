/*
 * Builds a paywall question screen in Jetpack Compose: a translated title and description, the
 * question with one button per answer, and a row of links. QuestionWidget adds the brand logo,
 * while QuestionCompactWidget leaves it out; otherwise both stack the same pieces in a centered
 * column. Configuration, events and styles come from composition locals, and both QuestionWidget
 * and QuestionAction force-unwrap paywallDataConfig, so it must be set before they compose. All
 * answer buttons of a question share one pressed flag, which is handed to AnswerClickAction and
 * decides whether every button is enabled.
 */
package paywall.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.colors.ColorParser
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalEvents
import compose.AccessLocals.LocalStyles
import gdpr.BrandLogo
import gdpr.NoThanksLink
import gdpr.TextLink
import gdpr.TranslatedText

/**
 * Full-size variant. It reads the styles only for the brand logo, and its caller-supplied modifier
 * sizes the outer column alone.
 */
@Composable
fun QuestionWidget(
    modifier: Modifier = Modifier,
) {
    val paywallState = LocalStyles.current
    // The !! throws if LocalStyles has no paywallDataConfig yet, before anything is laid out.
    val paywallStyle = paywallState.paywallDataConfig!!.styles
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BrandLogo(logo = paywallStyle.brandLogo)
        QuestionTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        QuestionText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // The action block and the links row start from a fresh Modifier, as in
        // QuestionCompactWidget; the caller's modifier applies to the outer column only.
        QuestionAction(modifier = Modifier.padding(top = 16.dp))
        // Filling the width lets the centered spacing in QuestionLinks center the links across the
        // whole column.
        QuestionLinks(modifier = Modifier.fillMaxWidth())
    }
}

@Composable
internal fun QuestionTitle(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    TranslatedText(
        textKey = "question_title",
        modifier = modifier,
        style = style,
        textAlign = textAlign
    )
}

@Composable
internal fun QuestionText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    TranslatedText(
        textKey = "question_desc",
        modifier = modifier,
        style = style,
        textAlign = textAlign
    )
}

@Composable
internal fun QuestionAction(
    modifier: Modifier
) {
    val providerData = LocalConfig.current
    val paywallData = providerData.paywallData
    val viewModel = providerData.viewModel
    val events = LocalEvents.current
    val paywallState = LocalStyles.current
    // Unwrapped here only to pass to the click action; a null config throws even when there are no
    // answers.
    val paywallConfig = paywallState.paywallDataConfig!!
    // The scope is tied to this composable's place in composition and is handed to each click
    // action.
    val coroutineScope = rememberCoroutineScope()
    // When question is null, the heading below shows an empty string and no answer buttons are
    // built.
    val question = paywallData.question
    // Shared across all answer buttons of this question
    val buttonPressed = remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Center alignment only affects lines within the text's own width, since the parent column
        // aligns children to Start.
        Text(
            text = question?.text ?: "",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keys use the index, so two answers with the same text still get separate identities.
            question?.answers?.forEachIndexed { i, it ->
                key(i) {
                    // AnswerClickAction is called on every recomposition to build the click
                    // handler for this answer, passing the shared flag so one press can change
                    // enabled for all buttons.
                    Button(
                        onClick = AnswerClickAction(
                            it,
                            question,
                            paywallConfig,
                            paywallState,
                            coroutineScope,
                            buttonPressed,
                            viewModel,
                            events
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp),
                        enabled = !buttonPressed.value,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = ColorParser.buttonBackground,
                            contentColor = Color.Black
                        ),
                        border = BorderStroke(1.dp, ColorParser.buttonBorder)
                    ) {
                        // The answer string is shown as given, without going through
                        // TranslatedText.
                        Text(text = it)
                    }
                }
            }
        }
    }
}

@Composable
internal fun QuestionLinks(
    modifier: Modifier
) {
    val paywallState = LocalStyles.current
    // Links sit 30dp apart and the group is centered in the row.
    val horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally)
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // The subscribe link takes the first slot when the no-thanks link is shown, else the second
        if (paywallState.hasLoginButton()) {
            // Trace: login, alternative and subscribe link all present gives TextLink() then
            // NoThanksLink; with no login, alternative and subscribe link give subscribe then
            // NoThanksLink.
            TextLink()
        } else if (paywallState.hasAlternative() && paywallState.hasSubscribeLink()) {
            TextLink(text = "subscribe")
        }
        if (paywallState.hasAlternative()) {
            NoThanksLink()
        } else if (!paywallState.hasAlternative() && paywallState.hasSubscribeLink()) {
            // With neither login nor alternative, the first slot stays empty and subscribe appears
            // alone; with login but no alternative, TextLink() is followed by subscribe.
            TextLink(text = "subscribe")
        }
    }
}

/**
 * Same layout without the brand logo; the modifier is required here and applies only to the outer
 * column.
 */
@Composable
fun QuestionCompactWidget(
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        QuestionTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        QuestionText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        QuestionAction(modifier = Modifier.padding(top = 16.dp))
        QuestionLinks(modifier = Modifier.fillMaxWidth())
    }
}
