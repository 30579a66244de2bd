/*
 * Renders the advanced paywall widget from the composition locals. It keeps three remembered
 * states: the current action, whether the widget is visible, and whether an unlock is under way.
 * Effects keyed on these states run helper routines that receive the state holders. When visible,
 * the widget fades and scales in over 220 ms and fades out over 90 ms. Its body is drawn by
 * AdvancedVisibilityContent, which is handed the visibility and unlocking states along with the
 * locals.
 */
package app.advanced

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalEvents
import compose.AccessLocals.LocalStyles

object CustomPaywallContent {

    @Composable
    fun AdvancedWidget(modifier: Modifier = Modifier) {
        val keyboard = LocalSoftwareKeyboardController.current
        val config = LocalConfig.current
        val paywall = config.paywallData
        val viewModel = config.viewModel

        val styles = LocalStyles.current
        val configResponse = styles.paywallDataConfig?.config

        val appStyles = paywall.styles
        val events = LocalEvents.current
        val scope = rememberCoroutineScope()

        // This is seeded from the paywall's action only on first composition, so later
        // recompositions keep the remembered value even if the paywall changes.
        val action = remember { mutableStateOf<String?>(paywall.action) }
        val widget = remember { mutableStateOf(true) }
        val unlocking = remember { mutableStateOf(false) }

        // Keyed on Unit, so this runs once each time the widget enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { sendWidgetReady(styles, paywall) }

        // This restarts whenever widget.value changes, and any run still in progress is cancelled
        // first.
        LaunchedEffect(widget.value) { alternativeWidgetDelay(configResponse, widget, action) }

        // Like the effect above, this relaunches on each flip of unlocking.value and cancels the
        // prior run.
        LaunchedEffect(unlocking.value) { unlockAnimationDelay(configResponse, events, unlocking) }

        // Hiding the widget plays the 90 ms fade-out before the content leaves composition.
        AnimatedVisibility(
            visible = widget.value, enter = fadeIn(
                animationSpec = tween(220)
            ) + scaleIn(
                initialScale = 0.92f, animationSpec = tween(220)
            ), exit = fadeOut(animationSpec = tween(90))
        ) {
            AdvancedVisibilityContent(
                widget, modifier, appStyles, paywall, keyboard, scope, styles, viewModel, unlocking
            )
        }
    }
}
