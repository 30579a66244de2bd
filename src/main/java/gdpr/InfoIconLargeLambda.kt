/*
 * Draws the outlined Material info icon at a fixed 24dp, with an onBackground tint from the
 * current theme, and gives it "Info" as the description that screen readers announce.
 */
package gdpr

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object InfoIconLargeLambda {
	@Composable
	operator fun invoke() = Icon(
		Icons.Outlined.Info,
		contentDescription = "Info",
		modifier = Modifier
			.size(24.dp),
		tint = MaterialTheme.colorScheme.onBackground
	)
}
