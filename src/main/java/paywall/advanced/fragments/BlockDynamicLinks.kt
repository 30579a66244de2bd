/*
 * Renders the link area of a dynamic paywall block by picking the link widget that matches the
 * paywall's current action. The block and paywall state come from composition locals. The block's
 * settings and styles become one full-width modifier, which is passed to the chosen widget.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.paywall.PaywallState
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalStyles
import paywall.widgets.FormLinks
import paywall.widgets.GiftLinks
import paywall.widgets.NewsletterLinks
import paywall.widgets.QuestionLinks
import paywall.widgets.LinkLinks
import paywall.widgets.SubscriptionWidgets.SubscriptionLinks
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicLinksBlock

@Composable
fun BlockDynamicLinks() {
    val logger = LocalLogger.current
    // The as cast throws if the current block has another type, so this composable needs a dynamic
    // links block in that local.
    val block = logger.block as AdvancedDynamicLinksBlock
    val state = LocalStyles.current as PaywallState

    val modifier = Modifier.oakStyleToModifier(
        block.settings,
        block.styles,
    ).fillMaxWidth()

    // Any other action composes nothing, because this when has no else branch.
    when(state.getAction()) {
        "restriction", "subscription" -> SubscriptionLinks(modifier)
        "question" -> QuestionLinks(modifier)
        "form" -> FormLinks(modifier)
        "gift" -> GiftLinks(modifier)
        "link" -> LinkLinks(modifier)
        "pass", "newsletter" -> NewsletterLinks(modifier)
    }
}
