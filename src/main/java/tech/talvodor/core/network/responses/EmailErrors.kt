/*
 * Wraps a list of email field errors; the list must always be given.
 */
package tech.talvodor.core.network.responses

data class EmailErrors(
    val fields: List<EmailField>
)
