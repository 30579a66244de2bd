package paywall.advanced.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import compose.AccessLocals.LocalLogger
import compose.AccessLocals.LocalStyles
import tech.talvodor.core.network.responses.advanced.AdvancedBlock

@Composable
fun Block(modifier: Modifier = Modifier, block: AdvancedBlock, index: Int) {
    val styles = LocalStyles.current

    // Nested blocks read the block and modifier from LocalLogger rather than from parameters.
    // Keyed on the block, so a text view made for another block (the foldable's see more/less) is not reused.
    CompositionLocalProvider(LocalLogger provides AdvancedBlockProviderData(block, modifier)) {
        key(block) { BlockTypeContent(styles, block) }
    }
}
