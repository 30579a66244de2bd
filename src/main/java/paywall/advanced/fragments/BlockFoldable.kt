/*
 * Draws a collapsible block whose toggle, built from the block's seeMore or seeLess child blocks,
 * flips a remembered boolean that decides whether the content children are drawn. renderFoldable
 * reads the current block from LocalLogger.current and casts it to AdvancedFoldableBlock, so any
 * other block type there throws a ClassCastException. renderFoldable owns the state and hands that
 * same MutableState to renderToggle, so the toggle's label and the content's visibility always
 * read one value.
 */
package paywall.advanced.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.background.BlockStyles.Companion.oakStyleToModifier
import compose.AccessLocals.LocalLogger
import tech.talvodor.core.network.responses.advanced.AdvancedFoldableBlock

@Composable
fun renderFoldable() {
    val block = LocalLogger.current.block as AdvancedFoldableBlock
    // Starts collapsed, and remember keeps the flag across recompositions but not once this
    // composable leaves the composition.
    val state = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.oakStyleToModifier(block.settings, block.styles).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toggle sits above the content unless it is configured to come after it
        if (block.settings?.seeMorePosition != "after") {
            renderToggle(state, block)
        }
        // Reading state.value here makes this column recompose whenever the toggle flips it.
        if (state.value) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each child gets its position within content as its index, starting at 0.
                block.content.forEachIndexed { contentIndex, contentBlock ->
                    Block(
                        block = contentBlock,
                        index = contentIndex
                    )
                }
            }
        }
        // Only the exact string "after" lands here, and the earlier check is its negation, so the
        // toggle is drawn exactly once for any value, null included.
        if (block.settings?.seeMorePosition == "after") {
            renderToggle(state, block)
        }
    }
}

@Composable
fun renderToggle(
    state: MutableState<Boolean>,
    block: AdvancedFoldableBlock,
) {
    // The clickable covers the whole full-width column, so a tap anywhere on the label toggles.
    // While expanded it shows seeLess, otherwise seeMore, with indexes restarting at 0 in each
    // list.
    Column(
        modifier = Modifier
            .clickable(
                onClick = {
                    state.value = !state.value
                }
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        (if (state.value) block.seeLess else block.seeMore)
            .forEachIndexed { index, item ->
                Block(
                    block = item,
                    index = index
                )
            }
    }
}
