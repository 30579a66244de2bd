/*
 * Draws a 40 dp clickable logo pinned to the right edge of a full-width row, loaded over the
 * network as an SVG. The image request is built from the current context and handed to Coil's
 * remembered painter. The click handler is the OpenPrivacyPageLambda value built from the
 * composition's URI handler.
 */
package gdpr

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest

@Composable
internal fun CopyrightLink(text: String?) {
  val logoUrl = "https://cdn.acme.example/assets/acme-square.svg"
  val context = LocalContext.current
  // The SVG decoder factory is needed because Coil's default decoders handle only bitmap formats,
  // so without it the vector logo would not be decoded.
  val painter = rememberAsyncImagePainter(
      ImageRequest.Builder(context).decoderFactory(SvgDecoder.Factory()).data(logoUrl).build()
  )
  val uriHandler = LocalUriHandler.current
  // With fillMaxWidth, Arrangement.End pushes the single image to the row's right edge, and
  // Alignment.Top keeps it at the top.
  Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.Top
  ) {
    Image(
        painter = painter,
        contentDescription = "Acme copyright logo",
        modifier = Modifier
            .size(40.dp)
            .clickable(onClick = OpenPrivacyPageLambda(uriHandler))
    )
  }
}
