package app.advanced

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import paywall.containers.ContainersData
import tech.talvodor.core.config.AccessConfig

suspend fun unlockAnimationDelay(
    config: AccessConfig?,
    callbacks: ContainersData,
    unlocking: MutableState<Boolean>
) {
    // Releases only while unlocking; a null config or null animation time releases without waiting.
    if (unlocking.value) {
        val delayTime = (config?.unlockAnimationTime ?: 0).toLong()
        delay(delayTime)
        callbacks.onRelease()
    }
}
