package app.paywall.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Theme wrapper of every paywall view: the content is drawn in the Material theme.
 */
@Composable
fun PaywallSurface(content: @Composable () -> Unit) {
    // Colour scheme, typography and shapes default to those already in scope, so an enclosing
    // theme carries through.
    MaterialTheme(content = content)
}
