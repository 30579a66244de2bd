/*
 * Bundles eight user, context, group, scenario, widget and action strings; copy() can change one
 * field and keep the rest.
 */
package tech.talvodor.access

data class UserEvent(
    var userId: String,
    var contextName: String,
    var contextType: String,
    var contextValue: String,
    var groupSlug: String,
    var scenarioName: String,
    var widget: String,
    var actionName: String,
)
