/*
 * Draws the paywall widget from config and styles read from composition locals. It remembers the
 * widget type and a visibility flag, and logs the type when debug logging is on. It emits a ready
 * event once, and reruns WidgetDelayedReveal whenever the flag changes. The same flag drives the
 * animated reveal and is handed to WidgetAnimatedContent as the no-thanks visibility.
 */
package app.paywall.widget

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.log.LogCategory
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalStyles

/**
 * Composable pour afficher le Widget
 */
@Composable
fun Widget(
    modifier: Modifier = Modifier,
) {
    val paywallData = LocalConfig.current.paywallData
    
    val states = LocalStyles.current
    val paywallConfig = states.paywallDataConfig?.config
    val styles = paywallData.styles
    // remember keeps the first action value, so later changes to paywallData.action do not reset
    // it.
    val showWidget = remember { mutableStateOf<String?>(paywallData.action) }
    val delay = remember { mutableStateOf(true) }
    
    // Log de debug
    states.paywallDataConfig?.logger?.let { logger ->
        val message = "Displaying widget: ${showWidget.value}"
        if (logger.config.debug) {
            Log.d("Talvodor/Access", "${LogCategory.ACCESS}: $message")
        }
    }
    
    LaunchedEffect(Unit) {
        emitWidgetReady(states, paywallData)
    }
    
    // Keyed on the flag, so this effect is cancelled and restarted each time delay.value flips.
    LaunchedEffect(delay.value) {
        WidgetDelayedReveal(paywallConfig, delay, showWidget)
    }
    
    // Only the inner content gets this padding: 0 dp when there is a logo, otherwise 40 dp below.
    val widgetModifier = modifier.padding(bottom = if (paywallData.hasLogo) 0.dp else 40.dp)
    
    AnimatedVisibility(
        visible = delay.value,
        enter = fadeIn(animationSpec = tween(220)) + scaleIn(
            animationSpec = tween(220),
            initialScale = 0.92f
        ),
        exit = fadeOut(animationSpec = tween(90))
    ) {
        WidgetAnimatedContent(
            styles = styles,
            paddingModifier = modifier,
            contentModifier = widgetModifier,
            noThanksVisible = delay,
            response = paywallData,
            widgetTypeState = showWidget
        )
    }
}
