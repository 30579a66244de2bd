/*
 * When visible is true at call time, waits unlockAnimationTime milliseconds, then calls onRelease;
 * cancelling the coroutine during the wait skips the release.
 */
package paywall.widgets

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

import compose.AccessDataConfig
import paywall.containers.ContainersData

suspend fun unlockDelay(holder: AccessDataConfig, onUnlock: ContainersData, visible: MutableState<Boolean>) {
    if (visible.value) {
        delay(holder.config.unlockAnimationTime.toLong())
        onUnlock.onRelease()
    }
}
