/*
 * Adds a list of child blocks, so blocks can nest into trees.
 */
package tech.talvodor.core.network.responses.advanced

abstract class AdvancedBlockWithContent : AdvancedBlock() {
    abstract val content: List<AdvancedBlock>
}
