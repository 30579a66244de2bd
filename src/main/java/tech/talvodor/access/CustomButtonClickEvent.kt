/*
 * Carries a name and button ID as one mutable value that compares field by field.
 */
package tech.talvodor.access

data class CustomButtonClickEvent(
    var name: String,
    var buttonId: String
)
