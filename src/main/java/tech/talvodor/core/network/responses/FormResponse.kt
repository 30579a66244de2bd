/*
 * Reports whether a form was sent; errors stays null unless supplied.
 */
package tech.talvodor.core.network.responses

data class FormResponse(
    val sent: Boolean = false,
    val errors: EmailErrors? = null
)
