/*
 * Holds the single success flag returned by a network call.
 */
package tech.talvodor.access.network.responses

data class SuccessResponse(
    val success: Boolean
)
