/*
 * Ignores its argument and sends onToggle the inverse of the captured enabled flag.
 */
package paywall.widgets

internal class ToggleClickHandler(
    private val onToggle: (Boolean) -> Unit,
    private val enabled: Boolean
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onToggle(!enabled)
    }
}
