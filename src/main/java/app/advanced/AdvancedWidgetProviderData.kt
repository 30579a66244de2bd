/*
 * Carries a decline-click callback that does nothing by default.
 */
package app.advanced

data class AdvancedWidgetProviderData(
    val onNoThanksClick: () -> Unit = NoOpCallback
)
