/*
 * Supplies tooltip content: invoked inside a TooltipScope, it draws a plain Material3 tooltip on
 * the primary color, and the tooltip's body is RightsTooltipLambda's translated text.
 */
package gdpr

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object RightsTooltipBoxLambda {
	@Composable
	operator fun invoke(scope: TooltipScope) {
		scope.PlainTooltip(
			containerColor = MaterialTheme.colorScheme.primary,
			content = { RightsTooltipLambda() }
		)
	}
}
