/*
 * Says whether newsletter registration succeeded, plus field errors; defaults false and null.
 */
package tech.talvodor.access.network.responses

data class NewsletterResponse(
    val registered: Boolean = false,
    val errors: EmailErrors? = null
)
