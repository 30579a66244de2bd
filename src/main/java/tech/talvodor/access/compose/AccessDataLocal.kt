package tech.talvodor.access.compose

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import tech.talvodor.access.Access

/**
 * What AccessProvider hands to its content: the Access instance (null until created), the
 * provider's maps, the released state by paywall key ("all" without a key), and the factories
 * that configure and destroy the instance.
 */
data class AccessDataLocal(
    val access: Access? = null,
    val config: Map<String, Any> = emptyMap(),
    val texts: Map<String, String> = emptyMap(),
    val styles: Map<String, Any> = emptyMap(),
    val variables: Map<String, Any> = emptyMap(),
    val released: SnapshotStateMap<String, Boolean> = mutableStateMapOf(),
    val configureFactory: (Map<String, Any>, Map<String, String>, Map<String, Any>, Map<String, Any>) -> Access? = { _, _, _, _ -> null },
    val destroyFactory: (Access?) -> Unit = {},
)
