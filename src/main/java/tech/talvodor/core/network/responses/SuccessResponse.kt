/*
 * Carries only a boolean outcome flag from a server reply.
 */
package tech.talvodor.core.network.responses

data class SuccessResponse(
    val success: Boolean
)
