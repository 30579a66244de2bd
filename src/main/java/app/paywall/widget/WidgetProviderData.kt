/*
 * Holds the no-thanks click callback, which defaults to NoOpClick when omitted.
 */
package app.paywall.widget

data class WidgetProviderData(
    val onNoThanksClick: () -> Unit = NoOpClick
)
