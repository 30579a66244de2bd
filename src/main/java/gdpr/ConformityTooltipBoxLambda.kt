package gdpr

import androidx.compose.material3.CaretScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PlainTooltip
import androidx.compose.runtime.Composable

/**
 * Wraps the conformity title text in a plain tooltip on the primary colour; its text colour
 * depends on this pairing.
 */
object ConformityTooltipBoxLambda: @Composable CaretScope.() -> Unit {
	@Composable
	override fun CaretScope.invoke() {
		PlainTooltip(
			containerColor = MaterialTheme.colorScheme.primary,
			content = ConformityTooltipLambda
		)
	}
}
