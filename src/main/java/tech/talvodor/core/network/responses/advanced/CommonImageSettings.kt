/*
 * Holds an image's optional name and URL, both defaulting to null.
 */
package tech.talvodor.core.network.responses.advanced

data class CommonImageSettings(
    val name: String? = null,
    val url: String? = null,
)
