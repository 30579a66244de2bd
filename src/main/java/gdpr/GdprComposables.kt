/*
 * Builds a GDPR privacy notice in Compose from two stacked columns. The first column holds a
 * centred title and description, then rows that each pair a bold label with a value. The second
 * column holds the rights and conformity blocks, with tooltips and clickable underlined links.
 * Paywall data comes from LocalConfig and a PaywallState comes from LocalStyles. Some text keys
 * are built from the state's privacyTextKeyPrefix, so one layout can show different wording.
 * Several helpers (RightsEmailClick, OpenInstitutionLink, GdprInfoIconContent, TooltipIconContent)
 * are called and their result is invoked at once with ().
 */
package gdpr

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEmotions
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalStyles
import kotlinx.coroutines.CoroutineScope
import app.paywall.PaywallState

/**
 * The opt-in is required because TooltipBox, TooltipState and rememberTooltipState are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GdprSection(modifier: Modifier) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current

    val paywallData = LocalConfig.current.paywallData
    val paywallState: PaywallState = LocalStyles.current
    // The !! throws a NullPointerException during composition if paywallDataConfig is null, so
    // callers must set it before this section is shown.
    val dataConfig = paywallState.paywallDataConfig!!
    val config = dataConfig.config
    // The prefix is joined to a fixed suffix with an underscore. For example, a prefix of "trial"
    // makes the key "trial_processed_data".
    val keyPrefix = paywallState.privacyTextKeyPrefix

    // There are two separate remembered states, so the rights tooltip and the conformity tooltip
    // open and close independently. Each survives recomposition.
    val rightsTooltipState: TooltipState = rememberTooltipState()
    val conformityTooltipState: TooltipState = rememberTooltipState()
    // TooltipState's show and dismiss functions suspend, so this composition-bound scope is passed
    // along with each state to the icon helpers.
    val scope: CoroutineScope = rememberCoroutineScope()

    // The 16dp spacing separates the descriptive block from the rights and conformity block.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // fillMaxWidth gives the title the full row width, so TextAlign.Center centres it
            // across the section.
            TranslatedText(
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
                textKey = "gdpr_title"
            )
            TranslatedText(
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
                textKey = "gdpr_desc"
            )
            // Each row puts a bold label before its value. Top alignment keeps the label level
            // with the first line of a value that wraps.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TranslatedText(
                    fontWeight = FontWeight.Bold,
                    textKey = "gdpr_processed_data_title"
                )
                TranslatedText(textKey = "${keyPrefix}_processed_data")
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TranslatedText(
                    fontWeight = FontWeight.Bold,
                    textKey = "gdpr_process_ordering_institution_title"
                )
                // Unlike the neighbouring rows, this value key is fixed and does not use
                // keyPrefix.
                TranslatedText(textKey = "process_ordering_institution")
            }
            // TextWithIcon takes strings rather than keys, so translate is called directly here
            // with an empty map.
            TextWithIcon(
                modifier = Modifier,
                texts = listOf(
                    translate(paywallData, dataConfig, "gdpr_data_processor_title", emptyMap()),
                    translate(paywallData, dataConfig, "gdpr_data_processor", emptyMap())
                ),
                boldFirst = true,
                icon = {
                    GdprInfoIconContent(
                        uriHandler,
                        paywallData,
                        dataConfig
                    )()
                })
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TranslatedText(
                    fontWeight = FontWeight.Bold,
                    textKey = "gdpr_data_process_purpose_title"
                )
                TranslatedText(textKey = "${keyPrefix}_data_process_purpose")
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TranslatedText(
                    fontWeight = FontWeight.Bold,
                    textKey = "gdpr_data_process_duration_title"
                )
                TranslatedText(textKey = "${keyPrefix}_data_process_duration")
            }
        }
        // This column uses no spacedBy, so all gaps inside it come from explicit paddings.
        Column(
            modifier = Modifier.padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    Icons.Outlined.EmojiEmotions,
                    contentDescription = "EmojiEmotions",
                    Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.onBackground,
                )
                TranslatedText(fontWeight = FontWeight.Bold, textKey = "gdpr_rights_title")
            }
            // A start padding of 32dp equals the icon's default 24dp plus its 8dp end padding.
            // This lines the description up under the title text, not under the icon.
            TranslatedText(
                Modifier.padding(start = 32.dp, top = 8.dp),
                textKey = "gdpr_rights_desc"
            )
            Row(
                Modifier.padding(start = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // RightsEmailClick is called inside the click lambda, so a new handler is built on
                // each tap from the captured context, paywallData, dataConfig and config.
                TranslatedText(
                    Modifier
                        .padding(end = 8.dp)
                        .clickable {
                            RightsEmailClick(
                                context,
                                paywallData,
                                dataConfig,
                                config
                            )()
                        },
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    textKey = "gdpr_rights_button"
                )
                // The TooltipBox is sized to 24dp so it fills an icon-sized slot beside the link.
                // Its tooltip body comes from RightsTooltipBoxLambda, which receives the tooltip
                // scope as this.
                TooltipBox(
                    positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                    tooltip = {
                        RightsTooltipBoxLambda(this)
                    },
                    state = rightsTooltipState,
                    Modifier.size(24.dp),
                ) {
                    TooltipIconContent(
                        rightsTooltipState,
                        scope
                    )()
                }
            }
            // The top padding of 16dp separates the conformity block, because the column adds no
            // spacing of its own.
            Row(
                Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    Icons.Outlined.VerifiedUser,
                    contentDescription = "VerifiedUserIcon",
                    Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.onBackground,
                )
                // Here the icon slot calls GdprTooltipContent directly with the conformity state,
                // unlike the factory-and-invoke pattern used elsewhere.
                TextWithIcon(
                    modifier = Modifier,
                    texts = listOf(translate(paywallData, dataConfig, "gdpr_conformity_title", emptyMap())),
                    boldFirst = true,
                    icon = {
                        GdprTooltipContent(
                            conformityTooltipState,
                            scope
                        )
                    })
            }
            // The same 32dp indent as the rights description keeps both descriptions aligned.
            TranslatedText(
                Modifier.padding(start = 32.dp, top = 8.dp),
                textKey = "gdpr_conformity_desc"
            )
            // Setting height to IntrinsicSize.Min limits the row to its children's minimum
            // intrinsic height. Without it, the VerticalDivider, which fills the available height,
            // could grow past the text instead of matching the link height.
            Row(
                Modifier
                    .padding(start = 32.dp, bottom = 16.dp)
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                DataPolicyLink(Modifier.padding(end = 8.dp))
                VerticalDivider(
                    color = MaterialTheme.colorScheme.outline
                )
                // This second link follows the same per-click factory pattern as the rights
                // button, here with OpenInstitutionLink and the URI handler.
                TranslatedText(
                    Modifier
                        .padding(start = 8.dp)
                        .clickable {
                            OpenInstitutionLink(
                                uriHandler,
                                paywallData,
                                dataConfig
                            )()
                        },
                    textDecoration = TextDecoration.Underline,
                    textKey = "gdpr_conformity_processing_institution_button",
                )
            }
        }
    }
}
