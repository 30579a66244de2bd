/*
 * Groups per-field errors; FormResponse and NewsletterResponse both carry it as their errors
 * value.
 */
package tech.talvodor.access.network.responses

import tech.talvodor.core.events.FieldError

data class EmailErrors(
    val fields: List<FieldError>
)
