/*
 * Pairs a URL with a button ID in a mutable data class that compares by value.
 */
package tech.talvodor.access

data class CustomButtonLinkEvent(
    var url: String,
    var buttonId: String
)
