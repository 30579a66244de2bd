/*
 * Builds the subscription paywall UI as Compose pieces: a title, a description, a subscribe button
 * and a row of optional links. All visible text is looked up by key through TranslatedText. The
 * full widget also shows the brand logo, which it takes from the paywall styles in LocalStyles.
 * Which links appear depends on two flags, also from LocalStyles, that are called during
 * composition. The compact widget stacks the same pieces without the logo and always fills the
 * available width.
 */
package paywall.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import compose.AccessLocals.LocalStyles
import gdpr.BrandLogo
import gdpr.MainButton
import gdpr.NoThanksLink
import gdpr.TextLink
import gdpr.TranslatedText

object SubscriptionWidgets {

    /**
     * Lays the pieces out in a centred column with 16.dp between them, in the order logo, title,
     * description, button, links; the caller's modifier applies to the column only.
     */
    @Composable
    fun SubscriptionWidget(modifier: Modifier = Modifier) {
        var modifier = modifier
        val current = LocalStyles.current
        // The `!!` makes a non-null paywallDataConfig in LocalStyles a precondition: if it is
        // null, composition throws a NullPointerException before anything is drawn.
        val styles = current.paywallDataConfig!!.styles
        run {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The logo appears only in this widget; SubscriptionCompactWidget leaves it out.
                BrandLogo(logo = styles.brandLogo)
                SubscriptionTitle(
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                )
                SubscriptionText(
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
                SubscriptionAction(
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
                SubscriptionLinks(
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    /**
     * Shows the text found under the "subscription_title" key; style and alignment have no
     * defaults, so every caller must choose them.
     */
    @Composable
    fun SubscriptionTitle(
        modifier: Modifier = Modifier,
        style: TextStyle,
        textAlign: TextAlign,
    ) {
        TranslatedText(
            modifier = modifier,
            textKey = "subscription_title",
            style = style,
            textAlign = textAlign,
        )
    }

    /**
     * Same as SubscriptionTitle, but reads the "subscription_desc" key.
     */
    @Composable
    fun SubscriptionText(
        modifier: Modifier = Modifier,
        style: TextStyle,
        textAlign: TextAlign,
    ) {
        TranslatedText(
            modifier = modifier,
            textKey = "subscription_desc",
            style = style,
            textAlign = textAlign,
        )
    }

    /**
     * The modifier, style and alignment go to the button's label, not to the button itself; only
     * colors reaches MainButton, and a null colors is passed through unchanged.
     */
    @Composable
    fun SubscriptionAction(
        modifier: Modifier = Modifier,
        style: TextStyle,
        textAlign: TextAlign,
        colors: ButtonColors? = null,
        color: Color? = null,
    ) {
        var modifier = modifier
        var textStyle = style
        var textAlign = textAlign
        var colors = colors
        var color = color
        // MainButton receives the string "subscribe" as its action value.
        MainButton(
            action = "subscribe",
            colors = colors,
        ) {
            TranslatedText(
                modifier = modifier,
                textKey = "subscribe",
                color = color ?: MaterialTheme.colorScheme.onPrimary,
                textAlign = textAlign,
                style = textStyle,
            )
        }
    }

    /**
     * Reads hasLoginButton and hasAlternative from LocalStyles and calls each one during
     * composition to decide which links to show; if both return false, an empty row is still laid
     * out.
     */
    @Composable
    fun SubscriptionLinks(modifier: Modifier = Modifier) {
        var modifier = modifier
        val current = LocalStyles.current
        val showTextLink = current.hasLoginButton
        val showNoThanksLink = current.hasAlternative
        // hasLoginButton is called once, before the Row is built, while hasAlternative is called
        // inside the row's content.
        val textLinkShown = showTextLink.invoke()
        // The links are 30.dp apart and centred as a group, so a single visible link sits in the
        // middle of the row.
        val arrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally)
        val verticalAlignment = Alignment.Top
        var horizontalArrangement = arrangement
        run {
            var rowAlignment = verticalAlignment
            run {
                Row(
                    modifier = modifier,
                    horizontalArrangement = horizontalArrangement,
                    verticalAlignment = rowAlignment,
                ) {

                    if (textLinkShown) {

                        TextLink()

                    }

                    if (showNoThanksLink.invoke()) {

                        NoThanksLink()

                    }

                }
            }
        }
    }

    /**
     * Lays out title, description, button and links in a centred column with 16.dp spacing,
     * without the brand logo.
     */
    @Composable
    fun SubscriptionCompactWidget(modifier: Modifier = Modifier) {
        var modifier = modifier
        run {
            val baseModifier = modifier
            val horizontalAlignment = Alignment.CenterHorizontally
            val arrangement = Arrangement.spacedBy(16.dp)
            var columnAlignment = horizontalAlignment
            run {
                var columnArrangement = arrangement
                run {
                    // fillMaxWidth is added after the caller's modifier, so the column fills the
                    // available width even when the caller passes no size.
                    val fillModifier = baseModifier.fillMaxWidth()
                    run {
                        var modifier = fillModifier
                        run {
                            Column(
                                modifier = modifier,
                                verticalArrangement = columnArrangement,
                                horizontalAlignment = columnAlignment,
                            ) {
                                SubscriptionTitle(
                                    style = MaterialTheme.typography.titleLarge,
                                    textAlign = TextAlign.Center,
                                )
                                SubscriptionText(
                                    style = MaterialTheme.typography.bodyLarge,
                                    textAlign = TextAlign.Center,
                                )
                                SubscriptionAction(
                                    style = MaterialTheme.typography.bodyLarge,
                                    textAlign = TextAlign.Center,
                                )
                                SubscriptionLinks(modifier = Modifier.fillMaxWidth())

                            }
                        }
                    }
                }
            }
        }
    }

}
