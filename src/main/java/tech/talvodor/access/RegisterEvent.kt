/*
 * Groups an email, newsletter ID and pass ID into one value that compares field by field.
 */
package tech.talvodor.access

data class RegisterEvent(
    var email: String,
    var newsletterId: String,
    var passId: String
)
