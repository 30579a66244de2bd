/*
 * Holds one question as an id, its text and a list of answer strings.
 */
package tech.talvodor.core.network.responses

data class PaywallQuestion(
    val id: String,
    val text: String,
    val answers: List<String>
)
