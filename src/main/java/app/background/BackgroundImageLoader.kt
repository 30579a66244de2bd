/*
 * Loads the style's background image, decoding SVG as well as raster formats, and publishes it to
 * a Compose state as a shader brush. load suspends; it leaves the state unchanged when images are
 * disabled, no image is set, or no bitmap results.
 */
package app.background

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Size
import tech.talvodor.core.network.responses.advanced.AdvancedStylesBlock

class BackgroundImageLoader(
    private val imageEnabled: Boolean,
    private val styles: AdvancedStylesBlock?,
    private val context: Context,
    private val backgroundState: MutableState<Brush>
) {
    suspend fun load() {
        val backgroundImage = styles?.backgroundImage
        if (!imageEnabled || backgroundImage == null) return

        // A new loader is built on each call, with SVG decoding added.
        val loader = ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .build()

        val request = ImageRequest.Builder(context)
            .data(backgroundImage.url)
            .size(Size.ORIGINAL)
            .build()

        val result = loader.execute(request)
        // A failed request or a non-bitmap drawable ends the call silently.
        val bitmap = (result.drawable as? BitmapDrawable)?.bitmap ?: return
        val image = bitmap.asImageBitmap()

        // CSS-like background-repeat: "repeat" tiles both axes, "repeat-x"/"repeat-y" only one
        val repeatMode = styles?.backgroundRepeat
        // For example, "repeat-y" gives Clamp on x and Repeated on y, while null or unknown values
        // clamp both axes.
        val tileModeX = if (repeatMode == "repeat-x" || repeatMode == "repeat") TileMode.Repeated else TileMode.Clamp
        val tileModeY = if (repeatMode == "repeat-y" || repeatMode == "repeat") TileMode.Repeated else TileMode.Clamp

        backgroundState.value = ShaderBrush(ImageShader(image, tileModeX, tileModeY))
    }
}
