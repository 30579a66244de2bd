package app.paywall.visibility

/**
 * The widget actions that the API answers with, grouped by how the paywall treats them.
 */
object ActionLists {
    /** Every widget the paywall can show. */
    val actions = listOf("restriction", "subscription", "gift", "question", "link", "form", "newsletter", "pass")

    /** Actions that show no widget: the content is released at once. */
    val handledActions = listOf("disabled")

    /** Widgets that offer the "no thanks" link to the alternative widget. */
    val alternativeActions = actions

    /** Widgets whose main button already subscribes, so no subscribe link is added. */
    val noSubscribeLinkActions = listOf("restriction", "subscription")

    /** Advanced block types that are form fields. */
    val fieldTypes = listOf(
        "text-field", "multiline-field", "select-field", "radio-field", "checkbox-field", "email-field",
        "password-field", "phone-field", "date-field", "credit-card-field", "tags-field", "standalone-radio-field"
    )
}
