/*
 * Shows a static title block as a bold TextView inside Compose, sized from the title style for its
 * heading level. The AndroidView factory sets the text and sizes only when the view is created.
 * The view gets the block's style modifier, full width, and a height that follows the text.
 */
package paywall.advanced.fragments

import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.background.BlockStyles.Companion.oakToTitleStyle
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedTitleBlock

@Composable
fun BlockTitle() {
    val logger = LocalLogger.current
    val block = logger.block as AdvancedTitleBlock

    // A null heading level falls back to h1.
    val headingLevel = block.headingLevel ?: "h1"
    val headingStyle = oakToTitleStyle(headingLevel)

    AndroidView(
        factory = { context ->
            TextView(context).apply {
                // The b tags bold the whole title, and trim removes whitespace left at either end
                // after the HTML is converted.
                text = HtmlCompat.fromHtml("<b>${block.content}</b>", HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
                // TextView's textSize setter reads sp, so a 24.sp style becomes 24f here.
                textSize = headingStyle.fontSize.value

                // TextView.setLineHeight(int) is only available from API 28
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // applyDimension turns sp into pixels and toInt truncates: for example, 30 sp
                    // at a 1.5 scale gives 45 px.
                    lineHeight = TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, headingStyle.lineHeight.value, context.resources.displayMetrics)
                        .toInt()
                }
            }
        },
        modifier = Modifier.oakStyleToModifier(
            block.settings,
            block.styles,
        )
            .fillMaxWidth()
            .wrapContentHeight(),
    )
}
