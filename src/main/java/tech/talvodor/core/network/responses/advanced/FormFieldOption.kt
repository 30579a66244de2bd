/*
 * Pairs an option's title with its value in a data class with value-based equality.
 */
package tech.talvodor.core.network.responses.advanced

data class FormFieldOption(
    val title: String,
    val value: String
)
