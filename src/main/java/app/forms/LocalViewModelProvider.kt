/*
 * Puts a ViewModelProviderData into LocalConfig for every composable inside content.
 */
package app.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import compose.AccessLocals.LocalConfig

@Composable
fun LocalViewModelProvider(
    viewModel: ViewModelProviderData,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalConfig provides viewModel,
        content = content
    )
}
