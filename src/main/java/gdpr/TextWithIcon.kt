/*
 * Builds one annotated string from the given text pieces, optionally bolding the first, and shows
 * it with an optional square icon placed inline after a trailing space.
 */
package gdpr

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

@Composable
public fun TextWithIcon(
  modifier: Modifier,
  texts: List<String>,
  boldFirst: Boolean,
  icon: (@Composable () -> Unit)?,
) {
  val annotatedString = buildAnnotatedString {
    // Pieces are joined with no separator: ["Read", "more"] with boldFirst gives a bold "Read"
    // directly followed by "more".
    texts.forEachIndexed { index, text ->
      withStyle(
        style = SpanStyle(fontWeight = if (index == 0 && boldFirst) FontWeight.Bold else FontWeight.Normal)) {
          append(text)
        }
    }

    // This space is appended even when there is no icon.
    append(" ") // Space after the text

    // The placeholder is added only for a non-null icon, so without one the inlineContent map
    // below is never used.
    if (icon != null) {
      appendInlineContent("inlineContent", "[icon]")
    }
  }

  Text(
    text = annotatedString,
    modifier = modifier,
    color = MaterialTheme.colorScheme.onBackground,
    inlineContent =
      mapOf(
        "inlineContent" to
          InlineTextContent(
            placeholder =
              Placeholder(
                width = 24.sp, // icon width
                height = 24.sp, // icon height
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center)) {
              icon?.invoke()
            }))
}
