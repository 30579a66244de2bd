/*
 * Renders the heading of a dynamic paywall block by routing to the title widget for the paywall's
 * current action. The heading level becomes a title style, and the settings become a text
 * alignment. The settings and styles together become a full-width modifier. These three values
 * pass unchanged to whichever widget is chosen.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.background.BlockStyles.Companion.oakToTitleStyle
import app.background.BlockStyles.Companion.toTextAlign
import app.paywall.PaywallState
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalStyles
import paywall.widgets.FormTitle
import paywall.widgets.GiftTitle
import paywall.widgets.NewsletterTitle
import paywall.widgets.QuestionTitle
import paywall.widgets.LinkTitle
import paywall.widgets.SubscriptionWidgets.SubscriptionTitle
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicTitleBlock

@Composable
fun BlockDynamicTitle() {
    val logger = LocalLogger.current
    // The caller must have set the logger local to a dynamic title block, because any other type
    // makes this cast throw.
    val block = logger.block as AdvancedDynamicTitleBlock
    val state = LocalStyles.current as PaywallState

    // The heading level goes to oakToTitleStyle as it is, with no h1 fallback here, unlike the static
    // title block.
    val heading = oakToTitleStyle(block.headingLevel)
    val settings = toTextAlign(block.settings)
    val modifier = Modifier.oakStyleToModifier(
        block.settings,
        block.styles,
    ).fillMaxWidth()

    // Each branch gets the same three arguments, and an action outside these strings composes no
    // title.
    when(state.getAction()) {
        "restriction", "subscription" -> SubscriptionTitle(modifier, heading, settings)
        "question" -> QuestionTitle(modifier, heading, settings)
        "form" -> FormTitle(modifier, heading, settings)
        "gift" -> GiftTitle(modifier, heading, settings)
        "link" -> LinkTitle(modifier, heading, settings)
        "pass", "newsletter" -> NewsletterTitle(modifier, heading, settings)
    }
}
