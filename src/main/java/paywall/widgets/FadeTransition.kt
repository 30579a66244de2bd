/*
 * Supplies one fixed cross-fade for AnimatedContent over a Boolean state: new content fades in
 * while old content fades out, both over 100 ms. The scope is ignored, so both directions look the
 * same.
 */
package paywall.widgets

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

internal object FadeTransition :
    (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        return fadeIn(
            tween(100)
        ) togetherWith fadeOut(
            tween(
                100
            )
        )
    }
}
