/*
 * Declares the composition locals that carry shared objects down a Compose tree, so that
 * composables read them without passing them as parameters. Each local except the config one has a
 * default factory that Compose calls lazily when no provider supplies a value. The config local
 * throws instead, so any composable that reads it must sit under a provider.
 */
package compose

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import app.advanced.AccessCache
import app.forms.BooleanNoOp
import app.forms.EmptyListProvider
import app.forms.FieldTextNoOp
import app.forms.FieldToggleNoOp
import app.forms.FormProviderData
import app.forms.ListNoOp
import app.forms.ViewModelProviderData
import app.forms.NoOpAction
import app.paywall.AlwaysFalse
import app.paywall.DefaultCallbacks
import app.paywall.DefaultHandlers
import app.paywall.DefaultStyles
import app.paywall.DefaultTexts
import app.paywall.EmptyAction
import app.paywall.IgnoreResult
import app.paywall.PaywallState
import app.paywall.widget.WidgetProviderData
import paywall.advanced.fragments.AdvancedBlockProviderData
import paywall.containers.ContainersData

internal object AccessLocals {
    /**
     * Reading this local outside a provider throws an IllegalStateException with this message.
     */
    val LocalConfig = compositionLocalOf<ViewModelProviderData> { error("ViewModelProviderData is not provided") }
    val LocalStyles = compositionLocalOf {
        // The default state wires in the imported default handlers and has no data config or
        // privacy text key prefix. It keeps the privacy modal closed and shows the paywall in
        // neither advanced nor bottom sheet mode.
        PaywallState(
            releaseContent = DefaultCallbacks,
            sendEvent = IgnoreResult,
            hasLoginButton = AlwaysFalse,
            hasSubscribeLink = DefaultStyles,
            hasAlternative = AlwaysFalse,
            getAction = DefaultTexts,
            getTrackedAction = DefaultTexts,
            paywallDataConfig = null,
            isPrivacyModalVisible = false,
            privacyTextKeyPrefix = null,
            openPrivacyModal = DefaultHandlers,
            closePrivacyModal = EmptyAction,
            isAdvancedPaywall = false,
            isBottomSheet = false,
            showPaywall = true
        )
    }
    val LocalEvents = compositionLocalOf {
        ContainersData()
    }
    val LocalTexts = compositionLocalOf { WidgetProviderData() }
    val LocalAccessCache = compositionLocalOf { AccessCache() }
    /**
     * The default has a null first argument and the plain Modifier, which adds no modification.
     */
    val LocalLogger = compositionLocalOf { AdvancedBlockProviderData(null, Modifier) }
    val LocalState = compositionLocalOf {
        // The default form state starts with empty snapshot maps for values and validity, so
        // writes to them are observed by Compose. It has no errors, is neither loading nor
        // released, and uses the imported no-op handlers.
        FormProviderData(
            values = SnapshotStateMap(),
            valid = SnapshotStateMap(),
            errors = null,
            isLoading = false,
            isReleased = false,
            onTextChange = FieldTextNoOp,
            onToggle = FieldToggleNoOp,
            onSubmit = NoOpAction,
            setLoading = BooleanNoOp,
            setErrors = ListNoOp,
            getValidationErrors = EmptyListProvider
        )
    }
}
