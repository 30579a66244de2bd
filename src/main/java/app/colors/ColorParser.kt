package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Turns the style colours that the API and the app give as text ("#RRGGBB" or "#AARRGGBB") into
 * Compose colours, and holds the fixed colours of the answer buttons.
 */
object ColorParser {
    val buttonBackground = Color(0xFFFFFFFF)
    val buttonBorder = Color(0xFFBDBDBD)

    /**
     * parseColor throws IllegalArgumentException on malformed text. It also accepts named colours
     * such as "red".
     */
    fun parse(color: String): Color = Color(android.graphics.Color.parseColor(color))
}
