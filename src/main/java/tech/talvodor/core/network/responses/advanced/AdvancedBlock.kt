/*
 * Common shape of advanced blocks: an id, a type string, and nullable settings and styles.
 */
package tech.talvodor.core.network.responses.advanced

abstract class AdvancedBlock {
    abstract val id: String
    abstract val type: String
    abstract val settings: AdvancedSettingsBlock?
    abstract val styles: AdvancedStylesBlock?
}
