/*
 * Draws a radio group bound to the form state from LocalState. An option counts as selected when
 * its value equals the string stored under the block's field key, and tapping a row sends that
 * option's value to onTextChange. Every row is disabled while the form is loading or released. The
 * first error whose field key matches the block's is shown under the options.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.background.BlockStyles.Companion.oakStyleToModifier
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalState
import gdpr.TranslatedText
import tech.talvodor.core.network.responses.advanced.AdvancedRadioField

// Le seul truc chaud c'est le onClick qui gere le changement de la value dans le formState plus haut
@Composable
fun BlockRadioField() {
    val localLogger = LocalLogger.current
    val block = localLogger.block as AdvancedRadioField
    val formState = LocalState.current
    // With a null errors list no error is shown. A null fieldKey matches only errors whose own key
    // is null.
    val error = formState.errors?.find { it.fieldKey == block.fieldKey }

    // The "unknown" fallback only applies when reading the value, because onTextChange receives
    // the block itself.
    val fieldId = block.fieldKey ?: "unknown"
    // A missing or non-string value becomes empty, so nothing is selected unless some option's
    // value is empty.
    val fieldValue = (formState.values[fieldId] as? String).orEmpty()

    val columnModifier = Modifier
        .oakStyleToModifier(block.settings, block.styles)
        .fillMaxWidth()
        .selectableGroup()

    Column(
        modifier = columnModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (element in block.fieldOptions) {
            val isSelected = fieldValue == element.value
            // This depends only on the form state, so it gives the same result for every option.
            val disabled = formState.isLoading || formState.isReleased

            // The whole row is the tap target. Tapping the row that is already selected sends the
            // same value again.
            Row(
                Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = isSelected,
                        enabled = !disabled,
                        role = Role.RadioButton,
                        onClick = {
                            formState.onTextChange(block, element.value)
                        }
                    )
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null onClick leaves the row's selectable modifier as the only click handler,
                // so each tap fires once.
                RadioButton(
                    selected = isSelected,
                    onClick = null,
                    modifier = Modifier.padding(0.dp),
                    enabled = !disabled
                )

                // The title is shown while the value is what gets stored and compared.
                Text(element.title)
            }
        }

        // The message is a text key; a null message still renders an empty, padded text.
        if (error != null) {
            TranslatedText(
                textKey = error.message ?: "",
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
