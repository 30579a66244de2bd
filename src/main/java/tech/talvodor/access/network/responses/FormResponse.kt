/*
 * Says whether a form was sent, plus field errors; defaults false and null.
 */
package tech.talvodor.access.network.responses

data class FormResponse(
    val sent: Boolean = false,
    val errors: EmailErrors? = null
)
