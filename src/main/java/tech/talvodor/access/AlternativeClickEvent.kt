/*
 * A mutable holder for an alternative click's widget, action name and button.
 */
package tech.talvodor.access

public data class AlternativeClickEvent(
    public var widget: String,
    public var actionName: String,
    public var button: String
)
