/*
 * Builds a centered paywall panel with a link action: translated title and description, a main
 * button whose click goes to LinkClickHandler, and a row of secondary links picked from the styles
 * state's flags. Everything reads the LocalStyles and LocalConfig composition locals; LinkWidget
 * adds the brand logo, and LinkCompactWidget omits it.
 */
package paywall.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalStyles
import gdpr.BrandLogo
import gdpr.MainButton
import gdpr.NoThanksLink
import gdpr.TextLink
import gdpr.TranslatedText

@Composable
fun LinkWidget(
    modifier: Modifier = Modifier
) {
    // Throws if the styles local holds no paywallDataConfig; here it is used only for the brand
    // logo.
    val config = LocalStyles.current.paywallDataConfig!!

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        BrandLogo(
            logo = config.styles.brandLogo,
        )

        LinkTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )

        LinkText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )

        LinkAction(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )

        // The link row gets a fresh modifier; the caller's applies to the outer column only.
        LinkLinks(
            modifier = Modifier.fillMaxWidth()
        )
    }
}


@Composable
fun LinkTitle(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    // Text comes from the "link_title" key; LinkText differs only by using "link_desc".
    TranslatedText(
        modifier = modifier,
        style = style,
        textAlign = textAlign,
        textKey = "link_title"
    )
}

@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign
) {
    TranslatedText(
        modifier = modifier,
        style = style,
        textAlign = textAlign,
        textKey = "link_desc"
    )
}

@Composable
fun LinkAction(
    modifier: Modifier = Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    colors: ButtonColors? = null,
    color: Color? = null
) {
    // Locals are read here during composition because the click callback runs outside composition
    // and could not read them there.
    val uriHandler = LocalUriHandler.current
    val state = LocalStyles.current
    val config = LocalConfig.current

    val paywallData = config.paywallData

    // Throws when no access config is present; the click handler needs it.
    val accessConfig = state.paywallDataConfig!!

    // A fresh LinkClickHandler built from the captured values serves as onClick on each
    // recomposition; colors is passed on as given, null by default.
    MainButton(
        onClick = LinkClickHandler(accessConfig, state, paywallData, uriHandler),
        colors = colors
    ) {
        // LinkActionContent is constructed from the layout arguments, then invoked at once to emit
        // the button content.
        LinkActionContent(modifier, color, textAlign, style)()
    }
}

@Composable
fun LinkLinks(
    modifier: Modifier
) {
    val state = LocalStyles.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(30.dp, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // First slot: the default TextLink when there is a login button, else subscribe when an
        // alternative and a subscribe link both exist. Second slot: NoThanksLink when there is an
        // alternative, else subscribe. For example, no login with an alternative and a subscribe
        // link shows subscribe then NoThanksLink, while a login button without an alternative
        // shows the default link then subscribe.
        if (state.hasLoginButton()) TextLink()
        else if (state.hasAlternative() && state.hasSubscribeLink()) TextLink(text = "subscribe")

        if (state.hasAlternative()) NoThanksLink()
        else if (!state.hasAlternative() && state.hasSubscribeLink()) TextLink(text = "subscribe")

    }
}



@Composable
fun LinkCompactWidget(
    modifier: Modifier
) {
    // Has no default modifier, and LinkAction still asserts paywallDataConfig, so a missing config
    // throws here as well.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LinkTitle(
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
        )

        LinkText(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )

        LinkAction(
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )

        LinkLinks(
            modifier = Modifier.fillMaxWidth()
        )
    }
}
