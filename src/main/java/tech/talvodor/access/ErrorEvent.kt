/*
 * Wraps a single error string, so equality depends on that string alone.
 */
package tech.talvodor.access

data class ErrorEvent(
    var error: String
)
