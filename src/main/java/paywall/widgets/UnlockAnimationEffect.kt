/*
 * Waits out the configured unlock animation time, then calls onRelease, but only if visibleState
 * was true on entry.
 */
package paywall.widgets

import androidx.compose.runtime.State
import compose.AccessDataConfig
import kotlinx.coroutines.delay
import paywall.containers.ContainersData

internal class UnlockAnimationEffect(
    private val settings: AccessDataConfig,
    val onUnlock: ContainersData,
    private val visibleState: State<Boolean>
) {
    suspend operator fun invoke() {
        // The state is read once; a later change during the delay does not stop onRelease.
        if (visibleState.value) {
            // delay takes milliseconds.
            delay(settings.config.unlockAnimationTime.toLong())
            onUnlock.onRelease()
        }
    }
}
