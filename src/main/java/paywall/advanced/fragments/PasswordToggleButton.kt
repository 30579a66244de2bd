/*
 * Shows a visibility icon button, but only for password fields. Each tap flips the showPassword
 * state, which the caller owns and passes in, so anything reading it recomposes.
 */
package paywall.advanced.fragments

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

@Composable
internal fun PasswordToggleButton(block: AdvancedFieldBlock, showPassword: MutableState<Boolean>) {
    // Only show the toggle button for password fields
    if (block.fieldType == "password") {
        // Toggling the MutableState in place shares the change with the caller, without any
        // callback.
        IconButton(onClick = { showPassword.value = !showPassword.value }) {
            // The icon shows VisibilityOff while the password is shown and Visibility while it is
            // hidden.
            Icon(
                imageVector = if (showPassword.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                contentDescription = null,
            )
        }
    }
}
