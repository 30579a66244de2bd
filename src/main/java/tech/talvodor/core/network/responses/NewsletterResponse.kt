/*
 * Reports newsletter registration, defaulting to unregistered with null errors when unset.
 */
package tech.talvodor.core.network.responses

data class NewsletterResponse(
    val registered: Boolean = false,
    val errors: EmailErrors? = null
)
