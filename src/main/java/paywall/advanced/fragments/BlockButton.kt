/*
 * Renders one advanced paywall button block in a full-width, horizontally centred column styled
 * from the block's settings and styles. Block, styles and config come from composition locals.
 * They feed a ButtonClickAction used as the click handler, and a fallback chain that picks the
 * button's container colour.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.colors.ColorParser
import compose.AccessLocals
import tech.talvodor.core.network.responses.advanced.AdvancedButtonBlock

/**
 * Button block with styling.
 *
 * Resolves colors: block styles → paywall advanced styles → paywall button color → black.
 * Uses ButtonDefaults with dynamic colors.
 */
@Composable
fun BlockButton() {
    // The current block must be an AdvancedButtonBlock; any other block type makes this cast
    // throw.
    val block = AccessLocals.LocalLogger.current.block as AdvancedButtonBlock
    val styles = AccessLocals.LocalStyles.current
    val config = AccessLocals.LocalConfig.current
    val uriHandler = LocalUriHandler.current
    // paywallDataConfig must be set before this composes; a null value throws here.
    val dataConfig = styles.paywallDataConfig!!
    val paywallData = config.paywallData
    val paywallStyles = paywallData.styles
    val buttonId = block.customId

    Column(
        modifier = Modifier.oakStyleToModifier(
            block.settings,
            block.styles,
        ).background(Color.Transparent)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Built on every recomposition from the locals above; a null customId reaches it as an
        // empty button name.
        val handleButtonClick = ButtonClickAction(
            analytics = styles,
            buttonName = buttonId.orEmpty(),
            block = block,
            response = paywallData,
            providerData = dataConfig,
            uriHandler = uriHandler,
        )
        val buttonShape = RoundedCornerShape(4.dp)
        // Empty strings count as missing at every level. For example, an empty block colour, a
        // null advanced buttonsColor and a non-empty global buttonColor yield the parsed global
        // colour, and all three missing gives black.
        val bgColor = run {
            val blockBg = block.styles?.backgroundColor
            val resolved = if (blockBg != null && blockBg.isNotEmpty()) {
                ColorParser.parse(blockBg)
            } else {
                val advancedColor = paywallStyles.advanced?.buttonsColor
                if (advancedColor != null && advancedColor.isNotEmpty()) {
                    ColorParser.parse(advancedColor)
                } else {
                    val globalColor = paywallStyles.buttonColor
                    if (globalColor.isNotEmpty()) {
                        ColorParser.parse(globalColor)
                    } else {
                        Color.Black
                    }
                }
            }
            resolved
        }

        // The 4dp corner radius is fixed regardless of block styles, and the content lambda runs
        // in this button's RowScope.
        Button(
            onClick = handleButtonClick,
            shape = buttonShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = bgColor,
            ),
            content = { BlockButtonContentLambda(block = block)(this) },
        )
    }
}
