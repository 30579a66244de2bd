/*
 * Holds a row block and its enabled flag so the pair can be called as FlowColumn content,
 * forwarding both to renderBlock.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumnScope
import androidx.compose.runtime.Composable
import tech.talvodor.core.network.responses.advanced.AdvancedRowBlock

// Content of the FlowColumn used by the row block.
class BlockRowLambda(
    val enabled: Boolean,
    val block: AdvancedRowBlock
) {
    /**
     * The opt-in is needed because FlowColumnScope belongs to the experimental layout API.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: FlowColumnScope) {
        renderBlock(enabled, block)
    }
}
