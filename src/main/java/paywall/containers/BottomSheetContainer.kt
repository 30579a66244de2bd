/*
 * Shows the paywall in a full-width modal bottom sheet that never stops partially expanded, driven
 * by the view model's loaded flag. On entry it emits the lock event once, and it reruns the expand
 * step each time the flag changes. The flag is passed on as a State, with the sheet state and the
 * coroutine scope, to BottomSheetContentLambda, which draws the body. The header and the dismiss
 * handling are delegated, and the container colour comes from the advanced styles when that string
 * is non-empty.
 */
package paywall.containers

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import app.colors.ColorParser
import compose.AccessLocals.LocalConfig
import compose.AccessLocals.LocalStyles
import paywall.PaywallViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContainer(widgetViewModel: PaywallViewModel) {
    // Null when the context is not a ComponentActivity; BackPressDismissLambda receives it as it is.
    val activity = LocalContext.current as? ComponentActivity
    // Kept as a State rather than a value, so the header and the content read it themselves and
    // recompose on their own.
    val state = widgetViewModel.loaded.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // The confirmValueChange callback returns false for every proposed sheet value.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = SheetValueBlocker.instance
    )
    val providerData = LocalStyles.current
    // Null when the paywall config is absent; it is passed as it is to both the header and the
    // dismiss handler.
    val events = providerData.paywallDataConfig?.events

    val styles = LocalConfig.current.paywallData.styles

    // Lock event
    LaunchedEffect(Unit) {
        // Runs once per entry into composition, so LOCK is emitted once, not on every
        // recomposition.
        LockEventLambda(widgetViewModel)()
    }

    // Restarts whenever the loaded flag changes, including the first composition, and expands
    // the sheet each time.
    LaunchedEffect(state.value) {
        SheetExpandLambda(sheetState)()
    }

    // Example: a null or empty backgroundColor falls through to the theme background, and only a
    // non-empty string reaches ColorParser.
    ModalBottomSheet(
        onDismissRequest = {
            BackPressDismissLambda(activity, events)()
        },
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(1f),
        sheetState = sheetState,
        containerColor = styles.advanced?.backgroundColor
            ?.takeIf { it.isNotEmpty() }
            ?.let { ColorParser.parse(it) }
            ?: MaterialTheme.colorScheme.background,
        dragHandle = { BottomSheetHeader(state, styles, providerData, events)() }
    ) {
        // Here this is the ColumnScope of the sheet's content slot.
        BottomSheetContentLambda(
            contentState = state,
            scope = coroutineScope,
            sheetState = sheetState,
            providerData = providerData,
        ).Content(this)
    }
}
