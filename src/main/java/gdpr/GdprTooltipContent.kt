/*
 * Shows a plain Material 3 tooltip anchored to a 24 dp box. The tooltip body comes from
 * ConformityTooltipBoxLambda. The anchor is built by TooltipIconContentAlt from the same state and
 * scope, then invoked at once.
 */
package gdpr

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Composable pour le tooltip GDPR
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GdprTooltipContent(state: TooltipState, scope: CoroutineScope) {
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { ConformityTooltipBoxLambda(this) },
        state = state,
        modifier = Modifier.size(24.dp)
    ) {
        TooltipIconContentAlt(state, scope)()
    }
}
