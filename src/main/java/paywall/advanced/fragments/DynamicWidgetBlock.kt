/*
 * Chooses which compact widget to draw for a dynamic-widget block, based on the action string in
 * the styles local. Each widget gets the same full-width modifier built from the block's settings
 * and styles. Several action names can share one widget.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.background.BlockStyles.Companion.oakStyleToModifier
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalStyles
import paywall.widgets.FormCompactWidget
import paywall.widgets.GiftCompactWidget
import paywall.widgets.NewsletterCompactWidget
import paywall.widgets.QuestionCompactWidget
import paywall.widgets.LinkCompactWidget
import paywall.widgets.SubscriptionWidgets.SubscriptionCompactWidget
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicWidgetBlock

object DynamicWidgetBlock {
    @Composable
    fun BlockDynamicWidget() {
        val state = LocalLogger.current
        // The cast throws unless the current block is a dynamic-widget block.
        val block = state.block as AdvancedDynamicWidgetBlock
        val type = LocalStyles.current.getAction()

        // The modifier is built once before the branch, so every widget choice gets identical
        // styling and width.
        val advancedModifier = Modifier.oakStyleToModifier(
            block.settings,
            block.styles
        ).fillMaxWidth()

        // For example, "restriction" draws the subscription widget and "pass" draws the newsletter
        // widget. Any unlisted value draws nothing.
        when (type) {
            "link" -> {
                LinkCompactWidget(advancedModifier)
            }

            "form" -> {
                FormCompactWidget(advancedModifier)
            }

            "question" -> {
                QuestionCompactWidget(advancedModifier)
            }

            "gift" -> {
                GiftCompactWidget(advancedModifier)
            }

            "subscription", "restriction" -> {
                SubscriptionCompactWidget(advancedModifier)
            }

            "newsletter", "pass" -> {
                NewsletterCompactWidget(advancedModifier)
            }
        }
    }
}
