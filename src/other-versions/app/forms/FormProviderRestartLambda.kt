/*
 * Callable that a composer invokes to re-run FormProvider, passing the callback, enabled flag and
 * content stored at construction.
 */
package app.forms

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

// Restarts FormProvider with the arguments it was first composed with.
class FormProviderRestartLambda(
    val callback: (List<AdvancedFieldBlock>) -> Unit,
    val enabled: Boolean,
    val content: ComposableLambda,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming changedFlags is unused; instead, the stored changed value with its lowest
        // bit set goes through updateChangedFlags before FormProvider receives it.
        FormProvider(callback, enabled, content, composer, updateChangedFlags(changed or 0x1))
    }
}
