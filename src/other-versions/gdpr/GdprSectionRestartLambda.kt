/*
 * Restart callback that calls GdprSection again with the stored modifier and the stored changed
 * flags, with the lowest bit set and passed through updateChangedFlags.
 */
package gdpr

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class GdprSectionRestartLambda(
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        GdprSection(modifier, composer, updateChangedFlags(changed or 1))
    }
}
