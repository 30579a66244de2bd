/*
 * Composes the translated conformity title tooltip text in onPrimary, so it reads on the primary
 * tooltip container.
 */
package gdpr

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object ConformityTooltipLambda {
	@Composable
	operator fun invoke() = TranslatedText(
		color = MaterialTheme.colorScheme.onPrimary,
		textKey = "gdpr_conformity_title_tooltip"
	)
}
