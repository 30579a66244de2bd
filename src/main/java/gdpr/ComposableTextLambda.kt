package gdpr

import androidx.compose.runtime.Composable

class ComposableTextLambda(private val text: String) {
	@Composable
	operator fun invoke() = CopyrightLink(text = text)
}
