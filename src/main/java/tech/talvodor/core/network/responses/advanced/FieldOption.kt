/*
 * Wraps a single required string value with no label or other data.
 */
package tech.talvodor.core.network.responses.advanced

data class FieldOption(
    val value: String,
)
