package app.paywall

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gdpr.GdprSection

/**
 * Content of the paywall's modal bottom sheet: the GDPR section, full width
 * with a horizontal padding.
 */
internal val ModalBottomSheetContent: @Composable ColumnScope.() -> Unit = {
    GdprSection(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    )
}
