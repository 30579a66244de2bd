/*
 * Builds a vertically stacked, horizontally centered gift/access block: an optional brand logo, a
 * translated title and description, a main action button, and a row of text links. Texts come from
 * translation keys, and the caller's TextStyle and TextAlign are passed through. GiftWidget and
 * GiftLinks read LocalStyles from the composition, so both need a provider above them.
 * GiftCompactWidget stacks the same parts without the logo.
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
import gdpr.TextLink
import gdpr.TranslatedText

@Composable
fun GiftWidget(modifier: Modifier = Modifier) {
    // The next line throws when paywallDataConfig is null.
    val paywallData = LocalStyles.current
    // Only the brand logo depends on these styles; the texts use MaterialTheme typography.
    val styles = paywallData.paywallDataConfig!!.styles

    // Children are spaced 16dp apart. fillMaxWidth is chained onto the caller's modifier, so the
    // content is centered across the full available width.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth()
    ) {
        BrandLogo(logo = styles.brandLogo)
        GiftTitle(textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
        GiftText(textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        // No colors or textColor are passed here, so the button gets null colors and its label
        // falls back to onPrimary.
        GiftAction(textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        GiftLinks(Modifier.fillMaxWidth())
    }
}

@Composable
fun GiftTitle(modifier: Modifier = Modifier, style: TextStyle, textAlign: TextAlign) {
    TranslatedText(
        textKey = "gift_title",
        modifier = modifier,
        textAlign = textAlign,
        style = style
    )
}

@Composable
fun GiftText(modifier: Modifier = Modifier, style: TextStyle, textAlign: TextAlign) {
    TranslatedText(
        textKey = "gift_desc",
        modifier = modifier,
        textAlign = textAlign,
        style = style
    )
}

/**
 * The modifier is applied to the label text inside the button, not to the button itself.
 */
@Composable
fun GiftAction(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    colors: ButtonColors? = null,
    textColor: Color? = null
) {
    MainButton(
        colors = colors,
    ) {
        TranslatedText(
            textKey = "access_button_text",
            modifier = modifier,
            color = textColor ?: MaterialTheme.colorScheme.onPrimary,
            textAlign = textAlign,
            style = style
        )
    }
}

@Composable
fun GiftLinks(modifier: Modifier = Modifier) {
    val state = LocalStyles.current
    // The links sit 30dp apart and are centered as a group.
    Row(
        horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // Each link is checked on its own, so the row can show both links, one, or neither.
        if (state.hasLoginButton()) {
            TextLink(text = "login")
        }
        if (state.hasSubscribeLink()) {
            TextLink(text = "subscribe")
        }
    }
}

/**
 * Same as GiftWidget without the brand logo, so it does not read paywallDataConfig.
 */
@Composable
fun GiftCompactWidget(modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth()
    ) {
        GiftTitle(textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
        GiftText(textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        GiftAction(textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        GiftLinks(Modifier.fillMaxWidth())
    }
}
