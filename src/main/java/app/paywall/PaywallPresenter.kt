/*
 * Builds the paywall as a ComposeView and then does one of three things: layers it over the lower
 * part of an existing view, attaches it as a bottom sheet, or hands it (or a composable) back for
 * the caller to place. Each entry point first writes a mode string to the view model's config and
 * then creates a new view, which replaces the stored composeView. The overlay path waits for one
 * pre-draw so the target has a measured height. It then wraps the target and the paywall in a
 * FrameLayout and stores an undo lambda in pendingTransition. The paywall's dismiss callback runs
 * that lambda, which restores the original view, height and constraints.
 */
package app.paywall

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import app.paywall.ui.PaywallSurface
import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents

class PaywallPresenter(
    private val viewModel: PaywallViewModel,
    private val heightPercent: Int
) {
    /**
     * Holds the most recently built view, because every presenting method overwrites it.
     */
    private var composeView: ComposeView? = null
    private val analytics = viewModel.config

    /**
     * Undo action for the overlay layout, run by the paywall's dismiss in presentAbove; it stays
     * null until the pre-draw listener has run.
     */
    var pendingTransition: (() -> Unit)? = null

    fun presentAbove(viewGroup: ViewGroup) {
        analytics.config._mode = "hide"

        composeView = ComposeView(viewGroup.context).apply {
            id = View.generateViewId()

            // With this strategy the composition survives the view being detached and re-added
            // while the layout is rebuilt, and is disposed only when the view tree's lifecycle is
            // destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                PaywallSurface {
                    App(
                        onDismiss = {
                            pendingTransition?.invoke()
                        },
                        viewModel = viewModel
                    )
                }
            }
        }

        // ScrollView and NestedScrollView take a single child, so the paywall is layered inside
        // them; any other view is wrapped in place within its own parent.
        when (viewGroup) {
            is ScrollView, is NestedScrollView -> {
                presentInScrollView(viewGroup, composeView!!, heightPercent)
            }
            else -> {
                presentInParent(viewGroup, composeView!!, heightPercent)
            }
        }
    }

    fun presentBottomSheet(
        viewGroup: ViewGroup,
        onDismiss: (() -> Unit)?
    ) {
        analytics.config._mode = "bottom_sheet"

        // Each call adds another listener, so presenting the sheet more than once fires onDismiss
        // more than once.
        // A plain callback, as the sheet emits the dismiss event with emit.
        analytics.events.addListener(PaywallEvents.DISMISS_BOTTOM_SHEET, true, {
            onDismiss?.invoke()
        })

        // A release removes the sheet's view through the callback that the content receives.
        val content: @Composable (() -> Unit) -> Unit = {
            App(
                viewModel = viewModel,
                onDismiss = it,
                dismissable = true
            )
        }

        composeView = ComposeView(viewGroup.context).apply {
            id = View.generateViewId()
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // Builds the sheet's composable from the content, the target group and this
                // ComposeView, then invokes it right away.
                AddContentComposable(content, viewGroup, this@apply)()
            }
        }

        // The view is added at once without waiting for a pre-draw, so this path never sets
        // pendingTransition.
        viewGroup.addView(composeView)
        viewGroup.requestLayout()
    }

    fun returnPaywall(context: Context) : ComposeView {
        analytics.config._mode = "custom"

        composeView = ComposeView(context).apply {
            id = View.generateViewId()

            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            // Fills whatever container the caller adds it to; this method never attaches the view
            // itself.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                PaywallSurface {
                    App(
                        viewModel = viewModel
                    )
                }
            }
        }
        return composeView !!
    }

    /** The content of returnPaywall as a composable, for the Compose API. */
    fun returnPaywallComposable(modifier: Modifier): @Composable () -> Unit {
        analytics.config._mode = "custom"
        // Unlike returnPaywall, no ComposeView is created and composeView is left unchanged.
        return { PaywallSurface { App(modifier = modifier, viewModel = viewModel) } }
    }

    private fun presentInScrollView(
        viewGroup: ViewGroup,
        composeView: ComposeView,
        heightPercent: Int
    ) {
        // The cast requires the scroll view's only child to be a ViewGroup; it is moved into the
        // FrameLayout along with the paywall.
        val childContainer = viewGroup.getChildAt(0) as ViewGroup
        val frameLayout = FrameLayout(viewGroup.context).apply {
            // A copy of the child's params gives the wrapper the same sizing rules the child had
            // inside the scroll view.
            layoutParams = ViewGroup.LayoutParams(childContainer.layoutParams)
        }
        // Captured before the pre-draw listener changes the height, so the undo can restore it.
        val originalHeight = childContainer.layoutParams.height
        // The listener runs once, just before the next draw, when the child has a measured height;
        // before then height reads 0.
        OneShotPreDrawListener.add(viewGroup) {
            val childH = childContainer.height

            // The paywall overlaps the bottom heightPercent of the content
            val paywallTop = childH - childH * heightPercent / 100

            // Integer math, for example childH 1000 and heightPercent 30 give paywallTop 700 and a
            // content height of 800 pixels, so the content runs 100 pixels under the paywall's top
            // edge.
            childContainer.layoutParams.height = paywallTop + 100

            composeView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = paywallTop
            }

            // Removing first is required because a scroll view accepts only one direct child
            // before the FrameLayout goes in.
            viewGroup.removeAllViews()
            frameLayout.addView(childContainer)
            frameLayout.addView(composeView)
            viewGroup.addView(frameLayout)
            viewGroup.requestLayout()
            // Undoing this restores the content's original height and puts the child back as the
            // ScrollView's only direct child. It is set only after the first pre-draw, so a
            // dismiss before then does nothing.
            pendingTransition = {
                frameLayout.removeAllViews()
                viewGroup.removeAllViews()
                childContainer.layoutParams.height = originalHeight
                childContainer.requestLayout()
                viewGroup.addView(childContainer)
                viewGroup.requestLayout()
            }
        }
    }

    private fun presentInParent(
        viewGroup: ViewGroup,
        composeView: ComposeView,
        heightPercent: Int
    ) {
        // The target must already sit inside a ViewGroup parent; otherwise this cast throws.
        val parent = viewGroup.parent as ViewGroup
        val index = parent.indexOfChild(viewGroup)
        val originalParams = viewGroup.layoutParams
        val originalHeight = originalParams.height

        val frameLayout = FrameLayout(viewGroup.context).apply {
            // The generated id is what the ConstraintSet calls below refer to when anchoring the
            // wrapper.
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        OneShotPreDrawListener.add(viewGroup) {

            // Snapshotted before the target is removed, so it still holds the target's own
            // constraints; it stays empty when the parent is not a ConstraintLayout.
            val originalConstraints = ConstraintSet()

            if (parent is ConstraintLayout) {
                originalConstraints.clone(parent)
            }

            val childH = viewGroup.height
            // The paywall overlaps the bottom heightPercent of the content
            val paywallTop = childH - childH * heightPercent / 100
            // Same arithmetic as the scroll view path: the target keeps its top part plus 100
            // pixels under the overlapping paywall.
            viewGroup.layoutParams.height = paywallTop + 100

            composeView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = paywallTop
            }

            parent.removeView(viewGroup)

            frameLayout.addView(viewGroup)
            frameLayout.addView(composeView)
            // Reinserting at the saved index keeps the wrapper in the target's old position among
            // its siblings.
            parent.addView(frameLayout, index)

            if (parent is ConstraintLayout) {
                ConstraintSet().apply {
                    clone(parent)

                    // The FrameLayout takes the view's place whatever the child order: it goes below
                    // the sibling the view's top was anchored to, and the sibling anchored to the
                    // view's bottom goes below it; each is null when there is none, and both null
                    // checks below rely on that.
                    val siblingAbove = parent.getViewById(originalConstraints.getConstraint(viewGroup.id).layout.topToBottom)
                    val siblingBelow = parent.children.firstOrNull { originalConstraints.getConstraint(it.id)?.layout?.topToBottom == viewGroup.id }

                    connect(frameLayout.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                    connect(frameLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)

                    // The parent top is a default; the connect below replaces this anchor whenever
                    // a sibling above exists.
                    connect(frameLayout.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)

                    if (siblingAbove != null) {
                        connect(frameLayout.id, ConstraintSet.TOP, siblingAbove.id, ConstraintSet.BOTTOM, 0)
                    }
                    if (siblingBelow != null) {
                        connect(siblingBelow.id, ConstraintSet.TOP, frameLayout.id, ConstraintSet.BOTTOM, 0)
                    }

                    // Applied after the wrapper is inside the parent, since a ConstraintSet only
                    // affects views that are already children.
                    applyTo(parent)
                }
            }

            parent.requestLayout()
            // The undo detaches the target from the wrapper, restores the saved height, and puts
            // the target back at its old index with its original params.
            pendingTransition = {
                frameLayout.removeView(viewGroup)

                originalParams.height = originalHeight
                frameLayout.removeAllViews()
                parent.removeView(frameLayout)
                parent.addView(viewGroup, index, originalParams)
                if (parent is ConstraintLayout) {
                    // Reapplies the snapshot taken before the rewrap, which restores the target's
                    // anchors and those of the sibling moved onto the wrapper.
                    originalConstraints.applyTo(parent)
                }
                parent.requestLayout()
            }
        }
    }
}
