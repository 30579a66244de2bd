/*
 * Supplies an AnimatedContent transition that fades the new content in and the old content out at
 * the same time. Each fade lasts 100 milliseconds, whatever states are involved.
 */
package paywall.widgets

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object FadeTransitionSpec : (AnimatedContentTransitionScope<*>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<*>) = fadeIn(tween(100)) togetherWith fadeOut(tween(100))
}
