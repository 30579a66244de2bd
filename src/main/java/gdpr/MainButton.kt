/*
 * Renders the paywall's main call-to-action button from event, config and style data read out of
 * composition locals. A remembered unlocked flag drives the button's container colour, corner
 * radius and width. The launched effect, the click action and the content wrapper all receive that
 * same flag, so they share one piece of state.
 */
package gdpr

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalEvents
import compose.AccessLocals.LocalStyles
import app.colors.ColorParser

@Composable
fun MainButton(
    onClick: () -> Unit = {},
    action: String = "access",
    released: Boolean = false,
    colors: ButtonColors? = null,
    content: @Composable () -> Unit
) {
    // Fixed source label passed to the click action, whatever action string the caller supplies.
    val source = "subscribe_link"
    val uriHandler = LocalUriHandler.current
    val eventData = LocalEvents.current
    val configAccess = LocalConfig.current
    val stateAccess = LocalStyles.current
    // Throws if the style state has no paywall data config, so this button needs that config
    // loaded before composition.
    val stateStyles = stateAccess.paywallDataConfig!!
    val styles = stateStyles.styles
    // Starts locked on each new composition; remember keeps the flag across recompositions only.
    val isUnlocked = remember { mutableStateOf(value = false) }
    // Both colours come from style strings through ColorParser and animate over 100 ms whenever
    // the flag flips.
    val containerColor by animateColorAsState(
        targetValue = if (isUnlocked.value) ColorParser.parse(styles.unlockedColor) else ColorParser.parse(styles.buttonColor),
        animationSpec = tween(durationMillis = 100),
        label = "color"
    )
    // Corners grow from 4 dp to 50 dp in 100 ms once unlocked, turning the button into a pill.
    val radius by animateDpAsState(
        targetValue = if (isUnlocked.value) 50.dp else 4.dp,
        animationSpec = tween(durationMillis = 100),
        label = "radius"
    )
    // Restarts each time the flag changes, giving UnlockDelayAction the effect's coroutine scope
    // along with the flag it can read.
    LaunchedEffect(isUnlocked.value) {
        UnlockDelayAction(stateStyles, eventData, isUnlocked)(this)
    }
    // A caller-supplied colors value replaces the animated container colour entirely; width
    // switches from full width to content width when unlocked.
    Button(
        modifier = Modifier
            .then(if (isUnlocked.value) Modifier.wrapContentWidth() else Modifier.fillMaxWidth()),
        enabled = true,
        shape = RoundedCornerShape(radius),
        colors = colors ?: ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
        // The click action sets the unlocked value, which drives every animated property above.
        onClick = ButtonClickAction(action, stateStyles, stateAccess, configAccess.paywallData, source, uriHandler, released, onClick, isUnlocked)
    ) {
        // Content is wrapped with the flag so it can react to the unlocked state too.
        MainButtonContent(isUnlocked, content)(this)
    }
}
