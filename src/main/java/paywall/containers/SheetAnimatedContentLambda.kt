/*
 * Supplies the content for an AnimatedContent keyed on whether the sheet has loaded. Before
 * loading, it shows a small centred progress spinner on the theme background. After loading, it
 * shows the paywall body from LoadingContentLambda. The loaded branch also provides a
 * ContainersData wrapping a ReleaseAction through LocalEvents, so composables inside the body can
 * reach an action that launches SheetHideSuspendLambda in the given scope. The scope, sheet state
 * and paywall state are only held here and passed on.
 */
package paywall.containers

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api
import compose.AccessLocals.LocalEvents
import kotlinx.coroutines.CoroutineScope
import app.paywall.PaywallState

@OptIn(ExperimentalMaterial3Api::class)
class SheetAnimatedContentLambda(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val providerData: PaywallState
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        isLoaded: Boolean
    ) {

        // The spinner stands in for the content until it has loaded, keeping the sheet from
        // showing a half-built layout.
        if (isLoaded.not()) {
            // Progress spinner shown until the sheet content is ready
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(color = MaterialTheme.colorScheme.background)
                    .padding(bottom = 32.dp),
                Arrangement.Top,
                Alignment.CenterHorizontally,
                content = {
                    CircularProgressIndicator(
                        Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.outline
                    )
                }
            )
        } else {
            // The provider wraps only the loaded body, so this ReleaseAction is visible through
            // LocalEvents inside that body alone. A new ReleaseAction is built on each
            // recomposition of this branch.
            CompositionLocalProvider(
                LocalEvents provides ContainersData(ReleaseAction(scope, sheetState, providerData)),
                content = { LoadingContentLambda(providerData)() }
            )
        }
    }
}
