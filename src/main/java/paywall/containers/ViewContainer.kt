package paywall.containers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.CompositionLocalProvider
import locals.LocalEvents
import locals.LocalState
import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents

@Composable
fun ViewContainer(widgetViewModel: PaywallViewModel) {
    val state by widgetViewModel.loaded.collectAsState()
    val providerData = LocalState.current

    // Lock event for custom mode
    LaunchedEffect(Unit) {
        if (widgetViewModel.config.config._mode == "custom") {
            widgetViewModel.config.events.emitSuspend(PaywallEvents.LOCK, emptyMap())
        }
    }

    // Nothing is drawn until loaded becomes true; a later change back to false clears the content
    // again.
    if (!state) return

    // Children reading LocalEvents get an onRelease that calls back into this PaywallState.
    CompositionLocalProvider(
        LocalEvents provides ContainersData(onRelease = OnReleaseReference(providerData))
    ) {
        ViewContainerContentLambda(providerData)()
    }
}
