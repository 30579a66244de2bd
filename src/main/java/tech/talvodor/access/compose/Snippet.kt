package tech.talvodor.access.compose

import androidx.compose.runtime.Composable

/**
 * A conditional component that renders its children based on key.
 * If no key is specified, uses mapping "all" and falls back to "unknown" key.
 * Children will be hidden once the content is released for "all" (without a key)
 * or for the given key.
 *
 * @param key Optional key for multi-paywall references
 * @param content Content to display under conditions
 */
@Composable
fun Snippet(
    key: String? = null,
    content: @Composable () -> Unit = {}
) {
    val context = LocalAccess.current
    
    // Mirror of RestrictedContent: a non-empty key hides only when that exact key is released,
    // ignoring "all".
    val shouldRender = if (key != null && key.isNotEmpty()) {
        context.released[key] != true
    } else {
        // Use mapping "all", fallback to the key or "unknown"
        context.released["all"] != true && context.released[key ?: "unknown"] != true
    }
    
    if (shouldRender) {
        content()
    }
}
