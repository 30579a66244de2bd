/*
 * Holds the form and newsletter responses, each defaulting to an instance made by its no-argument
 * constructor.
 */
package app.state

import tech.talvodor.core.network.responses.FormResponse
import tech.talvodor.core.network.responses.NewsletterResponse

data class FormsState(
    val formResponse: FormResponse = FormResponse(),
    val newsletterResponse: NewsletterResponse = NewsletterResponse(),
)
