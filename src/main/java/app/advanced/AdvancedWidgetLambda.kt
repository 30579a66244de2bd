package app.advanced

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AdvancedWidgetLambda(modifier: Modifier) {
    // Passes the modifier straight through to AdvancedWidgetHost and adds nothing else.
    AdvancedWidgetHost(
        modifier = modifier
    )
}
