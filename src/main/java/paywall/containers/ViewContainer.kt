/*
 * Shows the paywall inline. It emits the lock event once, draws nothing until the loaded flag is
 * true, and then provides a release callback bound to the current PaywallState. With that in place
 * it draws either the custom content or the standard content.
 */
package paywall.containers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
import compose.AccessLocals.LocalEvents
import compose.AccessLocals.LocalStyles
import paywall.PaywallViewModel

@Composable
fun ViewContainer(widgetViewModel: PaywallViewModel) {
    val state by widgetViewModel.loaded.collectAsState()
    val providerData = LocalStyles.current

    // Lock event, once per entry into composition
    LaunchedEffect(Unit) {
        LockEventLambda(widgetViewModel)()
    }

    // The return follows the LaunchedEffect, so the lock event still fires while loading; later
    // flag changes recompose this function.
    if (!state) return

    CompositionLocalProvider(
        LocalEvents provides ContainersData(onRelease = OnReleaseReference(providerData))
    ) {
        ViewContainerContentLambda(providerData)()
    }
}
