package gdpr

import androidx.compose.runtime.MutableState
import compose.AccessDataConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import paywall.containers.ContainersData

class UnlockDelayAction(
    private val paywallConfig: AccessDataConfig,
    private val callbacks: ContainersData,
    private val unlockedState: MutableState<Boolean>
) {
    /**
     * Releases only when the state is unlocked at launch, after waiting unlockAnimationTime so the
     * unlock animation can finish.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (unlockedState.value) {
            delay(paywallConfig.config.unlockAnimationTime.toLong())
            callbacks.onRelease()
        }
    }
}
