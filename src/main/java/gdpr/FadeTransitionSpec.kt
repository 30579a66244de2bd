/*
 * Transition spec for a Boolean AnimatedContent: the new content fades in over 100 ms while the
 * old one fades out over 100 ms, and the scope is ignored. MainButtonContent uses it.
 */
package gdpr

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

object FadeTransitionSpec : Function1<AnimatedContentTransitionScope<Boolean>, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform =
        fadeIn(tween(100))
            .togetherWith(fadeOut(tween(100)))
}
