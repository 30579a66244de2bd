/*
 * Lays out a column block: it reads the current provider data from LocalLogger, casts it to a
 * column block, and places each child in a FlowColumn styled from the block's settings and styles,
 * recursing through Block with each child's index.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.runtime.Composable
import app.background.BlockStyles.Companion.oakStyleToModifier
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedColBlock

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BlockCol() {
    val state = LocalLogger.current
    val column = state as AdvancedBlockProviderData
    val block = column.block as AdvancedColBlock
    val preset = column.modifier

    FlowColumn(
        modifier = preset.oakStyleToModifier(
            settings = block.settings,
            styles = block.styles
        )
    ) {
        block.content.forEachIndexed { index, nestedBlock ->
            Block(block = nestedBlock, index = index)
        }
    }
}
