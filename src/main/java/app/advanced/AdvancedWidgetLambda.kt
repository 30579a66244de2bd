package app.advanced

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AdvancedWidgetLambda(modifier: Modifier) {
    // Passes the modifier straight through to the advanced widget and adds nothing else.
    CustomPaywallContent.AdvancedWidget(
        modifier = modifier
    )
}
