/*
 * Holds one error tied to a field key, with an optional message.
 */
package tech.talvodor.core.events

data class FieldError(
    val fieldKey: String = "",
    val message: String? = null
)
