package paywall.containers

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.colors.ColorParser
import tech.talvodor.core.network.responses.PaywallStylesResponse

/**
 * Draws the skin-coloured divider beside the drag handle, only once the content has loaded.
 */
class DividerContentLambda(private val styles: PaywallStylesResponse) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        isLoaded: Boolean
    ) {

        // Nothing is drawn until the content has loaded.
        if (isLoaded) {
            VerticalDivider(
                thickness = 6.dp,
                color = ColorParser.parse(styles.skinColor)
            )
        }
    }
}
