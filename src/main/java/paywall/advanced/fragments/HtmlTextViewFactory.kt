/*
 * Turns an HTML text block into an Android TextView sized from a Compose text style; as a
 * (Context) -> TextView it can be passed wherever such a factory is expected.
 */
package paywall.advanced.fragments

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.text.TextStyle
import androidx.core.text.HtmlCompat
import tech.talvodor.core.network.responses.advanced.AdvancedTextBlock

// Builds a TextView showing the block's HTML content with the given text style
class HtmlTextViewFactory(
    private val block: AdvancedTextBlock,
    private val style: TextStyle
) : (Context) -> TextView {
    override fun invoke(context: Context): TextView {
        return TextView(context).apply {
            // Compact mode separates blocks with single line breaks; trim drops the whitespace
            // left at either end.
            text = HtmlCompat.fromHtml(block.content, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
            textSize = style.fontSize.value
            // The lineHeight setter exists only from API 28, so older devices keep the default
            // spacing; the sp value is converted to pixels first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lineHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    style.lineHeight.value,
                    context.resources.displayMetrics
                ).toInt()
            }
        }
    }
}
