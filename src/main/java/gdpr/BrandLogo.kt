package gdpr

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest

/**
 * Shows the brand logo of the styles from its URL (SVG or bitmap); an empty URL shows nothing.
 */
@Composable
fun BrandLogo(logo: String = "", modifier: Modifier = Modifier) {
  // Returning early skips the painter entirely, so nothing loads for an empty URL.
  if (logo.isEmpty()) return
  val context = LocalContext.current
  // SvgDecoder.Factory only takes SVG sources. Bitmaps go to Coil's default decoders.
  val painter = rememberAsyncImagePainter(
      ImageRequest.Builder(context).decoderFactory(SvgDecoder.Factory()).data(logo).build()
  )
  // Every logo gets the same fixed English description.
  Image(painter = painter, contentDescription = "Brand logo", modifier = modifier)
}
