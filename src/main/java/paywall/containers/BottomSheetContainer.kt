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
import colors.ColorParser
import locals.LocalState
import locals.LocalStyles
import paywall.PaywallViewModel
import tech.talvodor.core.events.PaywallEvents

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetContainer(widgetViewModel: PaywallViewModel) {
    // Null when the context is not a ComponentActivity; dismissBottomSheet receives it as it is.
    val activity = LocalContext.current as? ComponentActivity
    val state = widgetViewModel.loaded.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // Skips the half-open state, and SheetValueBlocker refuses every user-driven state change.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = SheetValueBlocker.instance
    )
    val providerData = LocalState.current
    val events = providerData.config?.events

    val styles = LocalStyles.current.response.styles

    // Lock event for custom mode
    LaunchedEffect(Unit) {
        // Runs once per entry into composition, so LOCK is emitted once for custom mode, not on
        // every recomposition.
        if (widgetViewModel.config.config._mode == "custom") {
            widgetViewModel.config.events.emitSuspend(PaywallEvents.LOCK, emptyMap())
        }
    }

    // Restarts whenever the loaded flag changes, including the first composition, and calls hide
    // each time.
    LaunchedEffect(state.value) {
        sheetState.hide()
    }

    ModalBottomSheet(
        onDismissRequest = {
            dismissBottomSheet(activity, events)
        },
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(1f),
        sheetState = sheetState,
        containerColor = styles.advanced?.backgroundColor
            ?.takeIf { it.isNotEmpty() }
            ?.let { ColorParser.parse(it) }
            ?: MaterialTheme.colorScheme.background,
        dragHandle = { BottomSheetContent(state, styles, providerData, events) }
    ) {
        BottomSheetContentLambda(
            contentState = state,
            scope = coroutineScope,
            sheetState = sheetState,
            providerData = providerData,
        ).Content(this)
    }
}
