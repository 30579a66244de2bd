/*
 * Draws an image block by loading its URL with AsyncImage, mapping settings.textAlign to the
 * image's alignment and settings.size to a size modifier. The style modifier comes first in the
 * chain and the size modifier is appended after it with then.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import app.background.BlockStyles
import app.background.BlockStyles.Companion.oakStyleToModifier
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedImageBlock

@Composable
fun renderImage() {
    val block = LocalLogger.current.block as AdvancedImageBlock
    val url = block.url
    // "center" gives Center and "right" gives CenterEnd; "left", null settings or any other value
    // fall back to CenterStart.
    val align = when (block.settings?.textAlign) {
        "center" -> Alignment.Center
        "right" -> Alignment.CenterEnd
        else -> Alignment.CenterStart
    }

    val styleModifier = Modifier.oakStyleToModifier(
        block.settings,
        block.styles,
        listOf("width", "height")
    )

    // "full" wraps the image to its own intrinsic size rather than stretching it.
    val sizeModifier = when (block.settings?.size) {
        "full" -> Modifier.wrapContentSize()
        "custom" -> {
            // This branch matched settings?.size, so settings is non-null here and the !! cannot
            // throw; width and height each go through BlockStyles.toDp.
            Modifier
                .width(
                    BlockStyles.toDp(
                        block.settings!!.width
                    )
                )
                .height(
                    BlockStyles.toDp(
                        block.settings!!.height
                    )
                )
        }

        else -> {
            // Used for null settings, a null size or an unknown size: full width with the height
            // following the image.
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        }
    }

    AsyncImage(
        model = url,
        contentDescription = "",
        alignment = align,
        modifier = styleModifier.then(sizeModifier)
    )
}
