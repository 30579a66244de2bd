/*
 * Undoes an overlay by emptying layout and detaching it from parent, then putting child back into
 * parent at its saved index and height.
 */
package app.paywall

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

internal class ConstraintResetAction(
    private val layout: FrameLayout,
    private val parent: ViewGroup,
    private val child: ViewGroup,
    private val childHeight: Int,
    private val childIndex: Int,
    private val constraints: ConstraintSet
) : () -> Unit {
    override fun invoke() {
        layout.removeAllViews()
        parent.removeView(layout)

        child.layoutParams.height = childHeight
        parent.addView(child, childIndex)

        // ConstraintSet applies only to a ConstraintLayout, so other parents skip this step.
        if (parent is ConstraintLayout)
            constraints.applyTo(parent)

        parent.requestLayout()
    }
}
