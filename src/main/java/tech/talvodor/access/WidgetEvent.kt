/*
 * Pairs a widget string with an action name as a mutable value that compares by content.
 */
package tech.talvodor.access

data class WidgetEvent(
    var widget: String,
    var actionName: String
)
