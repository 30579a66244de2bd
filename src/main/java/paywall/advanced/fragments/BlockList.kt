/*
 * Draws a list block taken from LocalLogger, with one row per field option holding a bullet and
 * the option's value. The bullet is the image at the settings' bullet image URL when one is set,
 * or else a small drawn dot.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.background.BlockStyles.Companion.oakStyleToModifier
import coil.compose.AsyncImage
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedListBlock

@Composable
fun BlockList(
) {
    val localLogger = LocalLogger.current
    // The cast throws if the provided block is not a list block, so this composable must only be
    // reached for list blocks.
    val block = localLogger.block as AdvancedListBlock
    Column(
        modifier = Modifier
            .oakStyleToModifier(block.settings, block.styles)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (element in block.fieldOptions) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The URL comes from the block's settings, not from the element, so every row gets
                // the same bullet.
                val url = block.settings?.bulletImage?.url
                if (url != null) {
                    AsyncImage(
                        model = url,
                        contentDescription = "List bullet",
                    )
                } else {
                    // A 6dp black circle with 8dp on each side, so the bullet takes 22dp of width
                    // before the text.
                    Box(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .clip(CircleShape)
                            .size(6.dp)
                            .background(Color.Black)
                    )
                }
                // The list shows the option's value, whereas the radio field shows the title and
                // stores the value.
                Text(element.value)
            }
        }
    }
}
