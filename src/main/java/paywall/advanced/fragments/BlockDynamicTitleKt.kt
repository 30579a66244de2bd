package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.background.headingStyle
import app.background.modifier
import app.background.settingsValue
import app.paywall.PaywallState
import compose.LocalLogger
import compose.LocalStyles
import paywall.widgets.GiftTitle
import paywall.widgets.NewsletterTitle
import paywall.widgets.QuestionTitle
import paywall.widgets.SubscriptionTitle
import paywall.widgets.formTitle
import paywall.widgets.linkTitle
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicTitleBlock

/**
 * Picks the title that matches the paywall's widget type and styles it from the heading style of
 * the block's level.
 */
@Composable
fun BlockDynamicTitle() {
    val logger = LocalLogger.current
    val block = logger.block as AdvancedDynamicTitleBlock
    val state = LocalStyles.current as PaywallState

    // The heading level goes to headingStyle as it is, with no h1 fallback here, unlike the static
    // title block.
    val heading = headingStyle(block.headingLevel)
    val settings = settingsValue(block.settings)
    val modifier = Modifier.modifier(
        block.settings,
        block.styles,
    ).fillMaxWidth()

    // Restriction and subscription share one widget, as do pass and newsletter. Any other type
    // draws nothing.
    when(state.widgetType()) {
        "restriction", "subscription" -> SubscriptionTitle(modifier, heading, settings)
        "question" -> QuestionTitle(modifier, heading, settings)
        "form" -> formTitle(modifier, heading, settings)
        "gift" -> GiftTitle(modifier, heading, settings)
        "link" -> linkTitle(modifier, heading, settings)
        "pass", "newsletter" -> NewsletterTitle(modifier, heading, settings)
    }
}
