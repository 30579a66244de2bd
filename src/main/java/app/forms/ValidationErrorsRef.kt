package app.forms

import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.core.network.responses.advanced.AdvancedFieldBlock

class ValidationErrorsRef(
    val values: SnapshotStateMap<String, Any?>,
) : (List<AdvancedFieldBlock>) -> List<AdvancedFieldBlock> {
    /**
     * Returns whatever collectFieldErrors finds for these blocks, using the map given at
     * construction.
     */
    override fun invoke(blocks: List<AdvancedFieldBlock>): List<AdvancedFieldBlock> =
        collectFieldErrors(values, blocks)
}
