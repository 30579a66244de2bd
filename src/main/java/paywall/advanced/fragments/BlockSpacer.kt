/*
 * Renders an empty-space block as a full-width spacer whose size and look come from the block's
 * settings and styles.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.background.BlockStyles.Companion.oakStyleToModifier
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedEmptySpaceBlock

object BlockSpacer {
    @Composable
    fun BlockEmptySpace() {
        val state = LocalLogger.current
        // The cast throws if the local holds any other block type, so this composable must only be
        // used for empty-space blocks.
        val block = state.block as AdvancedEmptySpaceBlock

        Spacer(
            Modifier.oakStyleToModifier(
                block.settings,
                block.styles
            ).fillMaxWidth()
        )
    }
}
