/*
 * Builds the TextView for a button's HTML label. The content is parsed in compact mode and
 * trimmed, then sized from the Compose text style and drawn in white.
 */
package paywall.advanced.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.ui.text.TextStyle
import androidx.core.text.HtmlCompat
import tech.talvodor.core.network.responses.advanced.AdvancedButtonBlock

class ButtonHtmlTextViewFactory(
    private val block: AdvancedButtonBlock,
    private val style: TextStyle
) : (Context) -> View {
  @SuppressLint("ObsoleteSdkInt")
  override fun invoke(ctx: Context): View {
    val textView = TextView(ctx)
    textView.text = HtmlCompat.fromHtml(
      block.content,
      HtmlCompat.FROM_HTML_MODE_COMPACT
    ).trim()
    // TextView.setTextSize(float) reads the number as sp, which matches the style's sp value.
    textView.setTextSize(
      style.fontSize.value
    )

    // setLineHeight exists only from API 28, so older devices keep the default line height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      textView.setLineHeight(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        style.lineHeight.value,
        ctx.resources.displayMetrics
      ).toInt())
    }

    textView.setTextColor(android.graphics.Color.WHITE)

    return textView
  }
}
