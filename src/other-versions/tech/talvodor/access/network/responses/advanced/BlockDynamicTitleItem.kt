/*
 * Like the sibling block items, but adds a required headingLevel string; only settings and styles
 * may be null.
 */
package tech.talvodor.access.network.responses.advanced

import tech.talvodor.a.r1
import tech.talvodor.a.s1

data class BlockDynamicTitleItem(
    val headingLevel: String,
    override val id: String,
    override val type: String,
    override val settings: r1?,
    override val styles: s1?
) : AccessBlockItem()
