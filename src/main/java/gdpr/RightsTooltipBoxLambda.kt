package gdpr

import androidx.compose.material3.CaretScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.runtime.Composable

/**
 * Wraps the rights text in a plain tooltip on the primary colour; its text colour depends on this
 * pairing.
 */
object RightsTooltipBoxLambda: @Composable CaretScope.() -> Unit {
	@Composable
	override fun CaretScope.invoke() {
		PlainTooltip(
			containerColor = MaterialTheme.colorScheme.primary,
			content = RightsTooltipLambda
		)
	}
}
