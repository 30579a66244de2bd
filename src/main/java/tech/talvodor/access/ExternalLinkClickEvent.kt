package tech.talvodor.access

/**
 * A data class representing an external link click event.
 *
 * @property url The URL of the external link that was clicked.
 */
data class ExternalLinkClickEvent(
    var url: String,
)
