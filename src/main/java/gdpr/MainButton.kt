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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalEvents
import compose.AccessLocals.LocalState
import theme.ColorParser

/**
 * Full-width paywall button whose color, corner radius and width animate between locked and
 * unlocked states; the click handler flips the unlocked flag.
 */
@Composable
fun MainButton(
    onClick: () -> Unit = {},
    action: String = "access",
    released: Boolean = false,
    colors: ButtonColors? = null,
    content: @Composable (text: String) -> Unit
) {
    val source = "subscribe_link"
    val uriHandler = LocalUriHandler.current
    val eventData = LocalEvents.current
    val configAccess = LocalConfig.current
    val stateAccess = LocalState.current
    // Throws if access data has not been set; this composable must only be placed after the
    // paywall state holds it.
    val stateStyles = stateAccess.accessData!!
    val styles = stateStyles.styles
    // Kept across recompositions so the animations and width below follow the value set by the
    // click callback.
    var isUnlocked by remember { mutableStateOf(value = false) }
    // Both animations use the same 100 ms tween so color and shape change together.
    val containerColor by animateColorAsState(
        targetValue = if (isUnlocked) styles.unlockedColor.ColorParser() else styles.buttonColor.ColorParser(),
        animationSpec = tween(durationMillis = 100),
        label = "color"
    )
    val radius by animateDpAsState(
        targetValue = if (isUnlocked) 50.dp else 4.dp,
        animationSpec = tween(durationMillis = 100),
        label = "radius"
    )
    // Restarts whenever the unlocked flag changes, cancelling any run still pending for the
    // previous value.
    LaunchedEffect(isUnlocked) {
        UnlockDelayAction(stateStyles, eventData, isUnlocked)
    }
    // Unlocked shrinks to its content width; otherwise it stretches across the parent.
    Button(
        modifier = Modifier
            .then(if (isUnlocked) Modifier.wrapContentWidth() else Modifier.fillMaxWidth()),
        enabled = true,
        shape = RoundedCornerShape(radius),
        colors = colors ?: ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ),
        onClick = ButtonClickAction(action, stateStyles, stateAccess, configAccess.paywallData, source, uriHandler, released, onClick) {
            // The click action reports the new unlocked value here, which drives every animated
            // property above.
            isUnlocked = it
        }
    ) {
        MainButtonContent(isUnlocked, content)
    }
}
