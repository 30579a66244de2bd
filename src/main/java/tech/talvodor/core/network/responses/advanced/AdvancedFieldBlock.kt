/*
 * Base for form field blocks; every subclass supplies these six field properties, each nullable.
 */
package tech.talvodor.core.network.responses.advanced

abstract class AdvancedFieldBlock: AdvancedBlock() {
    abstract val fieldName: String?
    abstract val fieldKey: String?
    abstract val fieldType: String?
    abstract val fieldLabel: String?
    abstract val fieldPlaceholder: String?
    abstract val fieldRequired: Boolean?
}
