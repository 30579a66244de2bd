/*
 * Shows a 24 dp info icon button drawn by InfoIconSizedLambda. Clicking launches a coroutine in
 * the supplied scope that calls the suspending TooltipState.show, so the tooltip opens outside the
 * click callback.
 */
package gdpr

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class TooltipIconContentAlt(
  private val tooltipState: TooltipState,
  private val scope: CoroutineScope
) {
  @Composable
  operator fun invoke() {
    val iconModifier = Modifier.size(24.dp)
    IconButton(
        modifier = iconModifier, onClick = { scope.launch { tooltipState.show() } },
        content = { InfoIconSizedLambda() }
    )
  }
}
