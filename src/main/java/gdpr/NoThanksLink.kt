/*
 * Draws the translated no-thanks text in black and makes it clickable, building a NoThanksClick
 * from composition-local style, text and config data plus the optional callback.
 */
package gdpr

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalStyles
import compose.AccessLocals.LocalTexts

@Composable
fun NoThanksLink(
    onClick: (() -> Unit)? = null,
) {
    val stateAccess = LocalStyles.current
    val widgetData = LocalTexts.current
    val configAccess = LocalConfig.current
    val widgetConfig = configAccess.paywallData
    // Throws when no paywall data config is loaded; the value feeds both the translation and the
    // click handler.
    val stateStyles = stateAccess.paywallDataConfig!!
    Text(
        text = translate(widgetConfig, stateStyles, "no_thanks", emptyMap()),
        modifier = Modifier.clickable(onClick = NoThanksClick(stateAccess, stateStyles, widgetConfig, onClick, widgetData)),
        color = Color.Black

    )
}
