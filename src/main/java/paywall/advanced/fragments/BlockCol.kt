package paywall.advanced.fragments

import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.runtime.Composable
import app.background.BlockStyles
import compose.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedColBlock

@Composable
fun BlockCol() {
    val state = LocalLogger.current
    // The casts throw unless the current state is a column block.
    val column = state as AccessWidgetState
    val block = column.block as AdvancedColBlock
    val preset = column.modifier

    FlowColumn(
        modifier = BlockStyles.applyStyles(
            modifier = preset,
            settings = block.settings,
            styles = block.styles
        )
    ) {
        // Each child is rendered with its position in this column, so indexes restart at zero for
        // every nested column.
        block.content.forEachIndexed { index, nestedBlock ->
            AdvancedBlockRenderer.render(block = nestedBlock, index = index)
        }
    }
}
