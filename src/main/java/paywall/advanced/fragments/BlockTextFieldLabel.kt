package paywall.advanced.fragments

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

/** The field's label; a missing label shows an empty text. */
@Composable
fun BlockTextFieldLabel(block: AdvancedFieldBlock) {
    // Both composables pass no style, so the text takes the surrounding text style.
    Text(block.fieldLabel.orEmpty())
}

/** The field's placeholder; a missing placeholder shows an empty text. */
@Composable
fun BlockTextFieldPlaceholder(block: AdvancedFieldBlock) {
    Text(block.fieldPlaceholder.orEmpty())
}
