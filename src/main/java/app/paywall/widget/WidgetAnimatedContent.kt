/*
 * Draws a paywall widget as a row: a 6 dp vertical bar in the parsed skin color, then a padded box
 * whose column shows the widget chosen by widgetTypeState. A no-thanks callback that sets
 * noThanksVisible to false is passed down through a composition local, so the chosen widget can
 * clear it without receiving the state itself. Both states belong to the caller, and a change to
 * widgetTypeState recomposes into a different widget.
 */
package app.paywall.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.colors.ColorParser
import compose.AccessLocals
import gdpr.CopyrightLink
import paywall.widgets.FormWidget
import paywall.widgets.GiftWidget
import paywall.widgets.LinkWidget
import paywall.widgets.NewsletterWidget
import paywall.widgets.QuestionWidget
import paywall.widgets.SubscriptionWidgets.SubscriptionWidget
import tech.talvodor.core.network.responses.PaywallResponse
import tech.talvodor.core.network.responses.PaywallStylesResponse

@Composable
fun AnimatedVisibilityScope.WidgetAnimatedContent(
    styles: PaywallStylesResponse,
    paddingModifier: Modifier,
    contentModifier: Modifier,
    noThanksVisible: MutableState<Boolean>,
    response: PaywallResponse,
    widgetTypeState: MutableState<String?>,
) {
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so fillMaxHeight
    // on the divider matches the content's height instead of being unbounded.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(MaterialTheme.colorScheme.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        VerticalDivider(
            modifier = Modifier.fillMaxHeight(),
            thickness = 6.dp,
            color = ColorParser.parse(styles.skinColor)
        )
        // The caller's paddingModifier comes first, then fixed 20 dp start, top and end padding,
        // then contentModifier. No bottom padding is added here.
        Box(
            modifier = paddingModifier
                .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                .then(contentModifier),
            contentAlignment = Alignment.TopStart
        ) {
            // remember keeps the first lambda across recompositions, so it goes on writing to the
            // noThanksVisible instance captured at first composition.
            val onNoThanksClick = remember {
                {
                    noThanksVisible.value = false
                }
            }
            CompositionLocalProvider(
                AccessLocals.LocalTexts provides WidgetProviderData(
                    onNoThanksClick = onNoThanksClick
                )
            )
            {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Any value not listed, null included, falls back to SubscriptionWidget, and
                    // both "pass" and "newsletter" show NewsletterWidget.
                    when (widgetTypeState.value) {
                        "gift" -> GiftWidget()
                        "pass", "newsletter" -> NewsletterWidget()
                        "link" -> LinkWidget()
                        "form" -> FormWidget()
                        "question" -> QuestionWidget()
                        else -> SubscriptionWidget()
                    }
                    if (response.hasLogo == true) CopyrightLink(null)
                }
            }
        }
    }
}
