/*
 * Turns a text key into a finished string and shows it. translate fetches the raw text from the
 * config's texts and hands it to TextTemplate along with default values and any caller
 * replacements. TranslatedText reads the paywall data and the data config from composition locals,
 * calls translate, and passes the result to Material3 Text together with its styling parameters.
 */
package gdpr

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import compose.AccessDataConfig
import compose.AccessLocals
import app.template.TextTemplate

import tech.talvodor.core.network.responses.PaywallResponse

// Looks up the text for the key and fills in the app name, remaining count and percent placeholders.
fun translate(
    paywallData: PaywallResponse,
    paywallDataConfig: AccessDataConfig,
    textKey: String,
    replace: Map<String, String>
): String {
    val config = paywallDataConfig.config
    val text = paywallDataConfig.texts.getText(textKey)
    // Map plus puts replace last, so a caller key that matches a default wins. For example,
    // passing "count" to "5" shows 5 instead of the remaining count.
    return TextTemplate.replacePlaceholders(
        text,
        mutableMapOf(
            "app_name" to config.appName,
            "count" to paywallData.remaining.toString(),
            "percent" to config.percent.toString()
        ) + replace
    )
}

/**
 * All parameters except textKey and replacers mirror Material3 Text and are forwarded unchanged.
 * replacers becomes translate's replace map.
 */
@Composable
fun TranslatedText(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onBackground,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    textKey: String,
    replacers: Map<String, String> = emptyMap()
) {
    val paywallData = AccessLocals.LocalConfig.current.paywallData
    // The non-null assertion throws if the styles local carries no data config, so callers must
    // have it set.
    val paywallDataConfig = AccessLocals.LocalStyles.current.paywallDataConfig!!

    // This runs on every recomposition, because the translation is not cached.
    val translation = translate(paywallData, paywallDataConfig, textKey, replacers)
    Text(
        text = translation,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style
    )
}
