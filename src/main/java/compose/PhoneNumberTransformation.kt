package compose

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class PhoneNumberTransformation : VisualTransformation {
    private val formatter: AsYouTypeFormatter = PhoneNumberUtil.getInstance()
        .getAsYouTypeFormatter(Locale.getDefault().country)
    override fun filter(text: AnnotatedString): TransformedText {
        // Get the current cursor location.
        val cursorLocation = Selection.getSelectionEnd(text)
        // The formatter keeps state between calls, so it must be reset before the whole text is
        // fed again.
        formatter.clear()
        // Input is held back by one digit so the final digit's returned string becomes the full
        // formatted result.
        var lastNonSeparator: Char = 0.toChar()
        var hasCursor = false
        var startLocation = 0
        text.forEach {
            if (PhoneNumberUtils.isNonSeparator(it)) {
                if (lastNonSeparator != 0.toChar()) {
                    if (hasCursor) formatter.inputDigitAndRememberPosition(lastNonSeparator)
                    else formatter.inputDigit(lastNonSeparator)
                    hasCursor = false
                }
                lastNonSeparator = it
            }
            // This marks the character just before the cursor, so that digit is fed with its
            // position remembered.
            if (startLocation == cursorLocation - 1) {
                hasCursor = true
            }
            startLocation++
        }
        // When the text has no non-separator characters, the formatted value stays null and the
        // output is empty.
        val transformed = if (lastNonSeparator != 0.toChar()) {
            if (hasCursor) formatter.inputDigitAndRememberPosition(lastNonSeparator)
            else formatter.inputDigit(lastNonSeparator)
        } else null
        // Separators inserted by the formatter are skipped when mapping back to the original text.
        var nonSeparatorsCount = 0
        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        transformed?.let {
            it.forEachIndexed { index, char ->
                if (!PhoneNumberUtils.isNonSeparator(char))
                    nonSeparatorsCount++
                if (PhoneNumberUtils.isNonSeparator(char))
                    originalToTransformed.add(index)
                // This maps each formatted index back to the original one, e.g. for "12 3" the
                // result is [0,1,2,2].
                transformedToOriginal.add(index - nonSeparatorsCount)
            }
        }
        // This adds the end-of-text offset; when there is no input, both lists become [0].
        originalToTransformed.add((originalToTransformed.maxOrNull() ?: -1) + 1)
        transformedToOriginal.add((transformedToOriginal.maxOrNull() ?: -1) + 1)


        val transformation = Transformation(transformed, originalToTransformed, transformedToOriginal)
        return TransformedText(
            text = AnnotatedString(transformation.formatted ?: ""),
            offsetMapping = transformation.asOffsetTranslator()
        )
    }

    /**
     * A simple offset translator based on the conversion maps. If the offset exceeds the range of the
     * map, it will return the last element of the mapping table as a result.
     */
    private class FixedCursorOffsetTranslator(
        private val transformation: Transformation
    ) : OffsetMapping {
        /**
         * Offsets past the table fall back to its last entry, which is always present because of
         * the trailing append.
         */
        override fun originalToTransformed(offset: Int): Int =
            transformation.originalToTransformed.getOrElse(
                index = offset,
                defaultValue = {
                    // Instead of exceptions, just return the last element as a result.
                    transformation.originalToTransformed.last()
                }
            )

        override fun transformedToOriginal(offset: Int): Int =
            transformation.transformedToOriginal.getOrElse(
                index = offset,
                defaultValue = {
                    // Instead of exceptions, just return the last element as a result.
                    transformation.transformedToOriginal.last()
                }
            )
    }

    /**
     * Wraps this [Transformation] in an [OffsetMapping] so that cursor offsets skip the
     * separators added by the formatter.
     */
    private fun Transformation.asOffsetTranslator(): OffsetMapping {
        return FixedCursorOffsetTranslator(this)
    }
}
