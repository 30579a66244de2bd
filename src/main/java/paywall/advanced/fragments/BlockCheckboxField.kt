/*
 * Renders a form checkbox block as a full-width toggleable row, with the checked state read from
 * the shared form values map under the block's field key. Any validation error for that key is
 * shown beneath the row. The block and the form state both come from composition locals and are
 * cast, so matching providers must be set above this composable.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.background.BlockStyles.Companion.oakStyleToModifier
import app.forms.FormProviderData
import gdpr.TranslatedText
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalState
import tech.talvodor.core.network.responses.advanced.AdvancedCheckboxField

@Composable
internal fun BlockCheckboxField() {
    // The casts throw a ClassCastException if either local holds a different type, so the block
    // and state providers must be of these exact types.
    val wrapper = LocalLogger.current as AdvancedBlockProviderData
    val block = wrapper.block as AdvancedCheckboxField
    val stateData = LocalState.current as FormProviderData

    // Only the first matching error is shown, and a null errors list means no error. A block with
    // a null fieldKey matches errors whose fieldKey is also null.
    val error = stateData.errors?.firstOrNull { it.fieldKey == block.fieldKey }
    val key = block.fieldKey ?: "unknown"
    // A missing or null value reads as unchecked: values without the key, or with null under it,
    // gives false. A stored value that is not a Boolean fails the cast.
    val isChecked = stateData.values[key] as Boolean? ?: false

    Column(
        modifier = Modifier
            .oakStyleToModifier(block.settings, block.styles)
            .fillMaxWidth()
            .padding(0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole row is the toggle target, so tapping the label also flips the value. Input is
        // disabled while the form is loading or after it is released.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = isChecked,
                    enabled = !stateData.isLoading && !stateData.isReleased,
                    onValueChange = CheckboxValueChange(stateData, block),
                    role = Role.Checkbox,
                )
                .padding(vertical = 8.dp, horizontal = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Dp.Unspecified switches off the minimum touch-target sizing inside the checkbox
            // content. The row already supplies the tap area, so the content adds no extra
            // padding.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                CheckboxFieldContent(isChecked, stateData, block)
            }
            // An empty label falls back to the field name, and with both absent the text is empty.
            Text(
                text = block.fieldLabel?.takeIf { it.isNotEmpty() }
                    ?: block.fieldName.orEmpty(),
            )
        }

        error?.let {
            // The error message is passed as a translation key, and a null message becomes an
            // empty key.
            TranslatedText(
                textKey = it.message.orEmpty(),
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
