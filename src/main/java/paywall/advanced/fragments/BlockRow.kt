/*
 * Lays out an advanced row block, taken from LocalLogger and cast to AdvancedRowBlock. It uses a
 * wrapping FlowColumn when flexDirection contains "column" and a FlowRow otherwise. Both are full
 * width and styled from the block's settings and styles. renderBlock then emits one Block per
 * column, in order, or reversed when flexDirection contains "reverse".
 */
package paywall.advanced.fragments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.background.BlockStyles.Companion.oakStyleToModifier
import app.background.BlockStyles.Companion.toHorizontalArrangement
import app.background.BlockStyles.Companion.toVerticalArrangement
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedRowBlock

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BlockRow() {
    val localContext = LocalLogger.current
    // The current block must be an AdvancedRowBlock, and any other type makes this cast throw.
    val analytics = localContext.block as AdvancedRowBlock
    val flexDirection = analytics.settings?.flexDirection
    // A null flexDirection makes both checks false and leads to a non-reversed FlowRow, while
    // "column-reverse" sets both the column and the reverse case.
    val isReversed = flexDirection?.contains("reverse") == true

    if (flexDirection?.contains("column") == true) {
        val modifier = Modifier.Companion.fillMaxWidth().oakStyleToModifier(
            settings = analytics.settings,
            styles = analytics.styles
        )

        FlowColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.toVerticalArrangement(analytics.settings),
            horizontalArrangement = Arrangement.toHorizontalArrangement(analytics.settings)
        ) {
            renderBlock(isReversed = isReversed, row = analytics)
        }

        // Returning here keeps the FlowRow below from also being emitted.
        return
    }

    val modifier = Modifier.Companion.fillMaxWidth().oakStyleToModifier(
        settings = analytics.settings,
        styles = analytics.styles
    )

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.toHorizontalArrangement(analytics.settings),
        verticalArrangement = Arrangement.toVerticalArrangement(analytics.settings)
    ) {
        renderBlock(isReversed = isReversed, row = analytics)
    }
}

@Composable
fun renderBlock(isReversed: Boolean, row: AdvancedRowBlock) {
    if (!isReversed) {
        row.cols.forEachIndexed { index, col ->
            Block(
                modifier = Modifier.Companion,
                block = col,
                index = index
            )
        }
    } else {
        // Indexes are assigned after reversing, so for cols [A, B, C] the calls are C at 0, B at 1
        // and A at 2.
        row.cols
            .reversed()
            .forEachIndexed { index, col ->
                Block(
                    modifier = Modifier.Companion,
                    block = col,
                    index = index
                )
            }
    }
}
