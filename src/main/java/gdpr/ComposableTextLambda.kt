package gdpr

import androidx.compose.runtime.Composable

class ComposableTextLambda(private val text: String): @Composable () -> Unit {
	@Composable
	override fun invoke() = CopyrightLink(text = text)
}
