/*
 * Function object whose invoke does nothing; WidgetProviderData uses it as its default click
 * handler.
 */
package app.paywall.widget

object NoOpClick : () -> Unit {
    override fun invoke() = Unit
}
