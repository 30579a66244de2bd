package tech.talvodor.access.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import tech.talvodor.access.Access
import tech.talvodor.access.PaywallMode
import tech.talvodor.access.off
import tech.talvodor.access.onLock
import tech.talvodor.access.onRelease
import tech.talvodor.core.events.PaywallEvents

/**
 * Loads and displays a paywall screen.
 *
 * @param modifier Modifier for the paywall screen
 * @param key Optional key for multi-paywall references (defaults to mapping "all")
 * @param plan The paywall plan to display (default "premium")
 * @param mode Whether to show a snippet or full paywall (default SNIPPET)
 * @param factoryParams Access SDK factory configuration options
 * @param labels Labels passed to the factory
 * @param extras Extra data passed to the factory
 * @param options Additional factory options
 * @param onLocked Callback when the content gets locked
 * @param onReleased Callback when the paywall is released
 */
@Composable
fun Paywall(
    modifier: Modifier = Modifier,
    key: String? = null,
    plan: String? = "premium",
    mode: PaywallMode = PaywallMode.SNIPPET,
    factoryParams: Map<String, Any> = emptyMap(),
    labels: Map<String, String> = emptyMap(),
    extras: Map<String, Any> = emptyMap(),
    options: Map<String, Any> = emptyMap(),
    onLocked: (() -> Unit)? = null,
    onReleased: (() -> Unit)? = null
) {
    val context = LocalAccess.current
    var access by remember { mutableStateOf<Access?>(null) }
    
    // Keyed on context.access, so the factory is reconfigured only when that changes; new
    // factoryParams, labels, extras or options alone do not rerun it. The factory reads the
    // provider's live instance, so it is called only once this key holds it (else listeners
    // would be added twice).
    DisposableEffect(context.access) {
        access = context.access?.let { context.configureFactory(factoryParams, labels, extras, options) }
        access?.let { instance ->
            instance.onLock {
                onLocked?.invoke()
            }
            instance.onRelease {
                // Marks the release under the same key RestrictedContent and Snippet read, with a
                // null key mapped to "all" so keyless siblings react.
                context.released[key ?: "all"] = true
                onReleased?.invoke()
            }
        }
        // Clearing the instance stops the paywall from rendering once the effect leaves or its key
        // changes; its lock and release listeners go with it, so a return adds them only once.
        onDispose {
            access?.off(PaywallEvents.LOCK)?.off(PaywallEvents.RELEASE)
            access = null
        }
    }
    
    // Renders nothing until the effect has assigned an instance, and again after disposal clears
    // it; the composable is rebuilt and invoked on each recomposition.
    access?.returnPaywallComposable(
        modifier = modifier,
        plan = plan,
        mode = mode
    )?.invoke()
}
