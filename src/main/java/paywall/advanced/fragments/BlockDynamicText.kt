/*
 * Renders the body text of a dynamic paywall block by choosing the text widget that matches the
 * paywall's current action. From composition locals it reads the block and the paywall state. It
 * builds a text alignment from the settings, takes the theme's bodyLarge style, and makes a
 * full-width modifier from the settings and styles. All three go unchanged to one widget.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.background.BlockStyles.Companion.toTextAlign
import app.paywall.PaywallState
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalStyles
import paywall.widgets.FormText
import paywall.widgets.GiftText
import paywall.widgets.NewsletterText
import paywall.widgets.QuestionText
import paywall.widgets.LinkText
import paywall.widgets.SubscriptionWidgets.SubscriptionText
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicTextBlock

@Composable
fun BlockDynamicText() {
    val logger = LocalLogger.current
    val block = logger.block as AdvancedDynamicTextBlock
    // This cast throws a ClassCastException if the styles local holds anything other than a
    // PaywallState.
    val state = LocalStyles.current as PaywallState

    val settings = toTextAlign(block.settings)
    val bodyLarge = MaterialTheme.typography.bodyLarge
    val modifier = Modifier.oakStyleToModifier(
        block.settings,
        block.styles,
    ).fillMaxWidth()

    // Only these eight action names draw text, and pairs of names share the first and last
    // widgets; anything else leaves the block empty.
    when(state.getAction()) {
        "restriction", "subscription" -> SubscriptionText(modifier, bodyLarge, settings)
        "question" -> QuestionText(modifier, bodyLarge, settings)
        "form" -> FormText(modifier, bodyLarge, settings)
        "gift" -> GiftText(modifier, bodyLarge, settings)
        "link" -> LinkText(modifier, bodyLarge, settings)
        "pass", "newsletter" -> NewsletterText(modifier, bodyLarge, settings)
    }
}
