/*
 * A mutable click record of widget, action name, button and url strings.
 */
package tech.talvodor.access

public data class ClickEvent(
    public var widget: String,
    public var actionName: String,
    public var button: String,
    public var url: String
)
