/*
 * Reveals the widget only if visible is false: it copies the config's alternativeWidget (null
 * without a config), waits 500 ms, then sets visible.
 */
package app.paywall.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import tech.talvodor.core.config.AccessConfig

suspend fun WidgetDelayedReveal(
    config: AccessConfig?,
    visible: MutableState<Boolean>,
    alternativeWidget: MutableState<String?>,
) {
    if (!visible.value) {
        alternativeWidget.value = config?.alternativeWidget
        delay(500)
        visible.value = true
    }
}
