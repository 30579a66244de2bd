/*
 * Picks and draws the action button for a dynamic action block. The block supplies only styling
 * (modifier, alignment, background colour), while the kind of action comes from the paywall state,
 * so the same block renders differently depending on what getAction returns.
 */
package paywall.advanced.fragments

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.background.BlockStyles
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.paywall.PaywallState
import app.colors.ColorParser
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalStyles
import paywall.widgets.FormAction
import paywall.widgets.GiftAction
import paywall.widgets.LinkAction
import paywall.widgets.NewsletterAction
import paywall.widgets.QuestionAction
import paywall.widgets.SubscriptionWidgets.SubscriptionAction
import tech.talvodor.core.network.responses.advanced.AdvancedDynamicActionBlock

@Composable
fun BlockDynamicAction() {
    // Both casts throw if the provider holds another kind of data or block, so this composable
    // must only be reached for dynamic action blocks.
    val layoutBlockState = LocalLogger.current
    val actionBlock = (layoutBlockState as AdvancedBlockProviderData).block as AdvancedDynamicActionBlock
    // LocalStyles must hold a PaywallState here, or the cast fails.
    val mainState = LocalStyles.current as PaywallState
    val actionType = mainState.getAction()
    // The block's alignment goes to the label on every button variant except the question action,
    // which takes only the modifier.
    val lineStyle = BlockStyles.toTextAlign(actionBlock.settings)
    val labelStyle = MaterialTheme.typography.bodyLarge
    // Only the container colour is set: the block's background colour string is parsed, and black
    // is used when styles or backgroundColor is null.
    val buttonStyle = ButtonDefaults.buttonColors(
        containerColor = actionBlock.styles?.backgroundColor?.let { color ->
            ColorParser.parse(color = color)
        } ?: Color.Black
    )

    // Apply the block's settings and styles
    val actionModifier = Modifier.oakStyleToModifier(
        settings = actionBlock.settings,
        styles = actionBlock.styles
    )

    // Some types share a widget: "pass" and "newsletter" both render NewsletterAction, and
    // "subscription" and "restriction" both render SubscriptionAction. Any other value matches no
    // branch, so nothing is drawn.
    when (actionType) {
        "form" -> FormAction(
            modifier = actionModifier,
            style = labelStyle,
            textAlign = lineStyle,
            buttonColors = buttonStyle
        )
        "question" -> QuestionAction(modifier = actionModifier)
        "subscription" -> SubscriptionAction(
            modifier = actionModifier,
            style = labelStyle,
            textAlign = lineStyle,
            colors = buttonStyle
        )
        "pass" -> NewsletterAction(
            modifier = actionModifier,
            style = labelStyle,
            textAlign = lineStyle,
            colors = buttonStyle
        )
        "newsletter" -> NewsletterAction(
            modifier = actionModifier,
            style = labelStyle,
            textAlign = lineStyle,
            colors = buttonStyle
        )
        "restriction" -> SubscriptionAction(
            modifier = actionModifier,
            style = labelStyle,
            textAlign = lineStyle,
            colors = buttonStyle
        )
        "gift" -> GiftAction(
            modifier = actionModifier,
            style = labelStyle,
            textAlign = lineStyle,
            colors = buttonStyle
        )
        "link" -> LinkAction(
            modifier = actionModifier,
            style = labelStyle,
            textAlign = lineStyle,
            colors = buttonStyle
        )
    }
}
