/*
 * AccessBlockItem value type with just the four overridden fields, where id and type are non-null.
 */
package tech.talvodor.access.network.responses.advanced

import tech.talvodor.a.r1
import tech.talvodor.a.s1

data class BlockDynamicWidgetItem(
    override val id: String,
    override val type: String,
    override val settings: r1?,
    override val styles: s1?
) : AccessBlockItem()
