/*
 * Extends field blocks with a non-null list of choice options.
 */
package tech.talvodor.core.network.responses.advanced

abstract class AdvancedFieldBlockWithOptions: AdvancedFieldBlock() {
    abstract val fieldOptions: List<FormFieldOption>
}
