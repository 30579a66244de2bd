/*
 * Turns the layout and style fields of server-described blocks into Compose values: modifiers for
 * size, margins, background and padding, arrangements from justifyContent, text alignment and
 * title text styles. oakStyleToModifier builds a size modifier from the settings block and a box
 * modifier from the styles block, then chains them in that order after the receiver. Every CSS
 * length, whether height, width, margin or padding, goes through toDp. Unknown or null keywords
 * fall back to a fixed default such as start, top, top-center or the body text style. Background
 * images are fetched with Coil, either through a painter or, for repeating patterns, through a
 * coroutine that fills a remembered brush.
 */
package app.background

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import app.colors.ColorParser
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.request.SuccessResult
import tech.talvodor.core.network.responses.advanced.AdvancedSettingsBlock
import tech.talvodor.core.network.responses.advanced.AdvancedStylesBlock

abstract class BlockStyles {

    /**
     * The helpers live in the companion, so callers import them as extensions and functions
     * without ever creating a BlockStyles.
     */
    companion object {

        /**
         * Converti AdvancedSettingsBlock & AdvancedStylesBlock en Modifier
         *
         * @receiver : Modifier
         * @param settings : AdvancedSettingsBlock?
         * @param styles : AdvancedStylesBlock?
         * @param ignoredStyles : List<String> style à ignorer (par exemple height & width)
         */
        @Composable
        fun Modifier.oakStyleToModifier(
            settings: AdvancedSettingsBlock?,
            styles: AdvancedStylesBlock?,
            ignoredStyles: List<String> = listOf()
        ): Modifier {
            // With neither block, the receiver is returned unchanged, so no image loader,
            // remembered state or effect is created.
            if (settings == null && styles == null)
                return this

            // Each size applies only when it is present and not named in ignoredStyles. A missing
            // or ignored size adds the empty Modifier, which chains as a no-op. For example,
            // height "120px" with ignoredStyles ["width"] gives a fixed 120.dp height and adds no
            // width constraint, even if settings.width is set.
            val settingsModifier = Modifier
                .then(
                    if (settings == null)
                        Modifier
                    else
                        Modifier
                            .then(
                                settings.height?.let {
                                    if ("height" !in ignoredStyles)
                                        Modifier.height(toDp(it))
                                    else
                                        Modifier
                                } ?: Modifier
                            )
                            .then(
                                settings.width?.let {
                                    if ("width" !in ignoredStyles)
                                        Modifier.width(toDp(it))
                                    else
                                        Modifier
                                } ?: Modifier
                            )
                )

            // With styles null, the box part is the empty Modifier, and none of the image loading
            // below runs.
            val stylesModifier = if (styles == null) Modifier else {
                // The context is read here because LocalContext.current can only be read during
                // composition, not inside the coroutine; both image paths capture this value.
                val context = LocalContext.current
                // Répétition active si backgroundRepeat est renseigné et ne contient pas "no"
                val isRepeat = styles.backgroundRepeat?.contains("no") == false

                // A null or "no-repeat" backgroundRepeat lands on this painter path, and the
                // painter stays null for repeating backgrounds. With no backgroundImage, the model
                // passed to the painter is null.
                val bitmapPainter = if (!isRepeat) {
                    rememberAsyncImagePainter(
                        model = styles.backgroundImage?.url,
                        contentScale = ContentScale.FillBounds,
                        imageLoader = ImageLoader.Builder(context)
                            .components {
                                // SvgDecoder lets the loader decode SVG sources as well as bitmap
                                // formats.
                                add(SvgDecoder.Factory())
                            }
                            .build()
                    )
                } else null

                // Background image pour des images pattern / repeat
                val bgImageBrush = remember {
                    // The brush starts empty and is set once the repeating image loads. Writing
                    // its value triggers recomposition, and that recomposition adds the brush as a
                    // background.
                    mutableStateOf<ShaderBrush?>(null)
                }

                // Keyed on Unit, the effect runs once, when this call first enters composition.
                // Later recompositions reuse whatever brush it stored.
                LaunchedEffect(Unit) {
                    if (isRepeat) {
                        // This loader is built apart from the painter's and is used directly
                        // through the suspending execute call, which the effect's coroutine
                        // allows.
                        val loader = ImageLoader.Builder(context)
                            .components {
                                add(SvgDecoder.Factory())
                            }
                            .build()

                        val request = ImageRequest.Builder(context)
                            .data(styles.backgroundImage?.url)
                            .build()
                        // Only a SuccessResult sets the brush. Any other result leaves it null, so
                        // no image layer is drawn.
                        when (val result = loader.execute(request)) {
                            is SuccessResult -> {
                                val drawable = result.drawable

                                // A drawable that reports no positive intrinsic size is rasterised
                                // at 300 by 300 pixels, so toBitmap always gets a positive width
                                // and height.
                                val bitmap = drawable.toBitmap(
                                    if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 300,
                                    if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 300
                                )

                                // The first tile mode is horizontal and the second is vertical.
                                // "repeat-x" tiles across and clamps down, so the edge pixels
                                // stretch vertically. "repeat-y" does the reverse, and "repeat"
                                // tiles both ways. Any other value without "no" clamps both ways,
                                // so the bitmap is drawn once with its edges stretched.
                                bgImageBrush.value = ShaderBrush(
                                    ImageShader(
                                        bitmap.asImageBitmap(),
                                        when (styles.backgroundRepeat) {
                                            "repeat-x" -> TileMode.Repeated
                                            "repeat-y" -> TileMode.Clamp
                                            "repeat" -> TileMode.Repeated
                                            else -> TileMode.Clamp
                                        },
                                        when (styles.backgroundRepeat) {
                                            "repeat-x" -> TileMode.Clamp
                                            "repeat-y" -> TileMode.Repeated
                                            "repeat" -> TileMode.Repeated
                                            else -> TileMode.Clamp
                                        },
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
                }

                // Margins come before the background and padding after it, so the colour and image
                // cover the padding area but not the margins. Sizes go through toDp, so "16px" gives
                // 16.dp and null gives 0.dp.
                Modifier
                    .padding(
                        start = toDp(styles.marginLeft),
                        top = toDp(styles.marginTop),
                        end = toDp(styles.marginRight),
                        bottom = toDp(styles.marginBottom)
                    )
                    .background(
                        styles.backgroundColor?.let { ColorParser.parse(it) }
                            ?: Color.Transparent
                    )
                    .then(
                        if (!isRepeat) {
                            // backgroundPosition must match one of the exact keyword pairs below.
                            // Anything else, including null, aligns the image to TopCenter. A
                            // backgroundSize other than cover or contain draws the image unscaled
                            // with ContentScale.None.
                            if (bitmapPainter != null) {
                                // sizeToIntrinsics false keeps the image from affecting layout
                                // size, so the box is sized by its content and the settings alone.
                                Modifier
                                    .paint(
                                        painter = bitmapPainter,
                                        sizeToIntrinsics = false,
                                        alignment = when (styles.backgroundPosition) {
                                            "left top" -> Alignment.TopStart
                                            "center top" -> Alignment.TopCenter
                                            "right top" -> Alignment.TopEnd
                                            "left center" -> Alignment.CenterStart
                                            "center" -> Alignment.Center
                                            "center right" -> Alignment.CenterEnd
                                            "left bottom" -> Alignment.BottomStart
                                            "center bottom" -> Alignment.BottomCenter
                                            "right bottom" -> Alignment.BottomEnd
                                            else -> Alignment.TopCenter
                                        },
                                        contentScale = when (styles.backgroundSize) {
                                            "cover" -> ContentScale.Crop
                                            "contain" -> ContentScale.Fit
                                            else -> ContentScale.None
                                        },
                                    )
                                    .clipToBounds()
                            } else Modifier
                        } else {
                            // Until the coroutine stores a brush, or when loading failed, no image
                            // layer is added, and the colour background set above still shows.
                            bgImageBrush.value?.let {
                                Modifier.background(it)
                            } ?: Modifier
                        }
                    )
                    .padding(
                        start = toDp(styles.paddingLeft),
                        top = toDp(styles.paddingTop),
                        end = toDp(styles.paddingRight),
                        bottom = toDp(styles.paddingBottom)
                    )
            }

            // The receiver's own modifiers come first, so whatever the caller set earlier wraps
            // this whole chain. After that, the size settings wrap the styles, so margins and
            // padding fall inside any fixed height or width.
            return this.then(
                settingsModifier
                    .then(
                        stylesModifier ?: Modifier
                    )
            )
        }

        /**
         * Converti justifyContent en alignement horizontal
         *
         * @receiver Arrangement
         * @param settings AdvancedSettingsBlock?
         * @return Arrangement.Horizontal
         */
        fun Arrangement.toHorizontalArrangement(
            settings: AdvancedSettingsBlock?
        ): Arrangement.Horizontal = when (settings?.justifyContent) {
            "center" -> Arrangement.Center
            "space-between" -> Arrangement.SpaceBetween
            "flex-end" -> Arrangement.End
            "space-around" -> Arrangement.SpaceAround
            "space-evenly" -> Arrangement.SpaceEvenly
            else -> Arrangement.Start
        }

        /**
         * Converti justifyContent en alignement vertical
         *
         * @receiver Arrangement
         * @param settings AdvancedSettingsBlock?
         * @return Arrangement.Vertical
         */
        fun Arrangement.toVerticalArrangement(
            settings: AdvancedSettingsBlock?
        ): Arrangement.Vertical = when (settings?.justifyContent) {
            "center" -> Arrangement.Center
            "space-between" -> Arrangement.SpaceBetween
            "flex-end" -> Arrangement.Bottom
            "space-around" -> Arrangement.SpaceAround
            "space-evenly" -> Arrangement.SpaceEvenly
            else -> Arrangement.Top
        }

        /**
         * Converti une valeur en css en un Dp compose
         *
         * @param value String?
         * @return Dp
         */
        fun toDp(
            value: String?
        ): Dp {
            // Every character but digits and '.' is dropped, so "12px" gives 12.dp, "1.5rem" gives
            // 1.5.dp and "-8" gives 8.dp. Null or no number gives 0.dp.
            return (
                    value?.filter {
                        // Every dot is kept, so a value like "1.2.3" fails toFloatOrNull and gives
                        // 0.dp.
                        it.isDigit() || it == '.'
                    }?.toFloatOrNull() ?: 0f
                    ).dp
        }

        /**
         * Converti l'alignement en valeur compose
         *
         * @param settings AdvancedSettingsBlock?
         * @return TextAlign
         */
        fun toTextAlign(
            settings: AdvancedSettingsBlock?
        ) = when (settings?.textAlign ?: settings?.alignment) {
            "center" -> TextAlign.Center
            "right" -> TextAlign.End
            else -> TextAlign.Start
        }

        /**
         * Converti le type de titre en TextStyle
         *
         * @param type String?
         * @return TextStyle
         */
        @Composable
        fun oakToTitleStyle(
            type: String?,
        ): TextStyle = when (type) {
            "h1" -> MaterialTheme.typography.headlineLarge
            "h2" -> MaterialTheme.typography.headlineMedium
            "h3" -> MaterialTheme.typography.headlineSmall
            "h4" -> MaterialTheme.typography.titleLarge
            "h5" -> MaterialTheme.typography.titleMedium
            "h6" -> MaterialTheme.typography.titleSmall
            else -> MaterialTheme.typography.bodyMedium
        }

    }

}
