/*
 * Holds a modifier and a text; invoking it composes BrandLogo and passes the text as its logo.
 */
package gdpr

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TextContentLambda(private val modifier: Modifier, private val text: String) {
	@Composable
	operator fun invoke() = BrandLogo(modifier = modifier, logo = text)
}
