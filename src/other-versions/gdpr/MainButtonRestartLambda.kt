/*
 * Restart callback that calls MainButton again with every captured argument and the given
 * composer. The stored changed flags get the lowest bit set and pass through updateChangedFlags,
 * while the defaults mask is passed on as stored.
 */
package gdpr

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class MainButtonRestartLambda(
    private val onClick: Function0<Unit>,
    private val label: String,
    private val secondaryLabel: String,
    private val enabled: Boolean,
    private val colors: ButtonColors,
    private val content: @Composable () -> Unit,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        MainButton(onClick, label, secondaryLabel, enabled, colors, content, composer, updateChangedFlags(changed or 1), defaults)
    }
}
