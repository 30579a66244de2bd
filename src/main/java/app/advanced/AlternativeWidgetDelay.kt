/*
 * Only on the first load, this copies the configured alternative widget into state, waits 500 ms,
 * then marks loading done; later calls do nothing.
 */
package app.advanced

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import tech.talvodor.core.config.AccessConfig

suspend fun alternativeWidgetDelay(
    config: AccessConfig?,
    loaded: MutableState<Boolean>,
    alternativeWidget: MutableState<String?>
) {
    if (!loaded.value) {
        alternativeWidget.value = config?.alternativeWidget
        delay(500)
        loaded.value = true
    }
}
