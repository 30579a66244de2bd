/*
 * AnimatedContent transition keyed on a Boolean: new content fades in while old content fades out,
 * both at once over 100 milliseconds.
 */
package app.paywall

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

val FadeTransitionSpec:
        AnimatedContentTransitionScope<Boolean>.() -> ContentTransform = {
    fadeIn(animationSpec = tween(100)) togetherWith fadeOut(animationSpec = tween(100))
}
