/*
 * Describes one email field error; emailExists defaults to false, message to null.
 */
package tech.talvodor.core.network.responses

data class EmailField(
    val fieldKey: String = "",
    val emailExists: Boolean = false,
    val message: String? = null
)
