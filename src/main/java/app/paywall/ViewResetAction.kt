/*
 * Empties layout, then makes child the only view of parent at its saved height; unlike
 * ConstraintResetAction, it also removes every other view of parent.
 */
package app.paywall

import android.view.ViewGroup
import android.widget.FrameLayout

internal class ViewResetAction(
    private val layout: FrameLayout,
    private val parent: ViewGroup,
    private val child: ViewGroup,
    private val childHeight: Int
) : () -> Unit {
    override fun invoke() {
        layout.removeAllViews()
        parent.removeAllViews()

        child.layoutParams.height = childHeight
        parent.addView(child)

        parent.requestLayout()
    }
}
