/*
 * Decides whether a paywall widget applies to the current page and either renders it, releases it
 * once, or renders nothing. App reads the config and collected UI state from the view model. It
 * renders nothing unless a widget is forced, the page is premium, or the response context is free
 * content or advanced. Handled actions go to releasePaywall through an effect. Otherwise the
 * response, forms state and view model are provided through LocalViewModelProvider, and a
 * PaywallState is provided under the styles local around PaywallAppContent. Four remembered states
 * are shared by the callbacks and the content, for widget visibility, tracking, the privacy modal
 * and its pending text key.
 */
package app.paywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.viewModelScope
import app.forms.LocalViewModelProvider
import app.forms.ViewModelProviderData
import app.paywall.visibility.ActionLists
import compose.AccessDataConfig
import compose.AccessLocals
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import paywall.PaywallViewModel
import paywall.SendLoadRequest
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallResponse

@Composable
fun App(
    modifier: Modifier = Modifier,
    viewModel: PaywallViewModel,
    onDismiss: (() -> Unit)? = null,
    dismissable: Boolean = false,
    forceReload: Boolean = false
) {
    val view = LocalView.current
    // Starts true and becomes false only through releasePaywall; it feeds showPaywall below.
    val trackedActionVisible = remember { mutableStateOf(true) }
    val trackingVisible = remember { mutableStateOf(false) }
    // This flag and pendingAction change together: the link click sets both, and the rights click
    // clears both.
    val gdprRightsVisible = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<String?>(null) }
    
    val configData = viewModel.config
    val config = configData.config
    val uiState = viewModel.state.collectAsState()
    val formsState = viewModel.formsState.collectAsState()

    val response = uiState.value.paywall
    // Both conditions are needed: a layout of "advanced" with null advanced styles yields false.
    val isAdvanced = response.styles.layout == "advanced" && response.styles.advanced != null

    // Sits before the early returns, so it is launched even when no widget renders; the Unit key
    // keeps recomposition from restarting it.
    LaunchedEffect(Unit) {
        HideViewEffect(forceReload, view, viewModel, dismissable)()
    }

    val forceWidget = config.forceWidget
    // For example, a premium page with no forced widget shows; a free page whose response has
    // contextType "content" and contextValue "free" shows through showContext; contextType
    // "advanced" shows on any page type.
    val showForce = !forceWidget.isNullOrEmpty() || config.pageType == "premium"
    val showContext = (config.pageType == "free" && response.contextType == "content" && response.contextValue == "free") || response.contextType == "advanced"

    if (!showForce && !showContext) return

    // Handled actions never render a widget: the paywall is released once, in an effect rather
    // than on each recomposition, and composition stops here.
    if (ActionLists.handledActions.contains(response.action)) {
        LaunchedEffect(Unit) {
            releasePaywall(response, config, configData, onDismiss, viewModel, trackedActionVisible)
        }
        return
    }

    LocalViewModelProvider(
        ViewModelProviderData(
            paywallData = response,
            formsState = formsState.value,
            viewModel = viewModel
        )
    ) {
        // Remembered with no keys, so the same lambda instance survives recompositions; it writes
        // the shared states rather than capturing their values.
        val onGdprLinkClick = remember {
            { content: String ->
                gdprRightsVisible.value = true
                pendingAction.value = content
            }
        }

        val onGdprRightsClick = remember {
            {
                pendingAction.value = null
                gdprRightsVisible.value = false
            }
        }

        // PaywallState is rebuilt on each recomposition, and reading the .value of the three
        // states here recomposes this block when they change.
        CompositionLocalProvider(
            AccessLocals.LocalStyles provides PaywallState(
                releaseContent = ReleaseContentRef(response, config, configData, onDismiss, viewModel, trackedActionVisible),
                sendEvent = TrackEventCallback(viewModel),
                hasLoginButton = LoginButtonEnabledRef(config),
                hasSubscribeLink = SubscribeLinkVisibleRef(config, response),
                hasAlternative = AlternativeVisibleRef(config, response),
                getAction = ActionGetterRef(response),
                getTrackedAction = TrackedActionRef(config, response),
                paywallDataConfig = configData,
                isPrivacyModalVisible = gdprRightsVisible.value,
                privacyTextKeyPrefix = pendingAction.value,
                openPrivacyModal = onGdprLinkClick,
                closePrivacyModal = onGdprRightsClick,
                isAdvancedPaywall = isAdvanced,
                isBottomSheet = dismissable,
                showPaywall = trackedActionVisible.value
            ),
        ) {
            PaywallAppContent(
                dismissable,
                viewModel,
                trackedActionVisible,
                modifier,
                isAdvanced,
                forceReload,
                trackingVisible,
                gdprRightsVisible,
                pendingAction
            )()
        }
    }
}

// Hides the widget; when the content is unlocked, reports the release and reloads the paywall.
fun releasePaywall(
    response: PaywallResponse,
    config: AccessConfig,
    configData: AccessDataConfig,
    onDismiss: (() -> Unit)?,
    viewModel: PaywallViewModel,
    visible: MutableState<Boolean>
) {
    // The widget is hidden before the checks, so it stays hidden even when no release is reported.
    visible.value = false

    // Action "disabled" never reports a release, and contextType "advanced" on a free page does
    // not qualify here even though App shows it.
    if (response.action != "disabled" && (config.pageType == "premium" || (config.pageType == "free" && response.contextType == "content" && response.contextValue == "free"))) {
        configData.events.emit(PaywallEvents.RELEASE, mapOf("widget" to response.action, "actionName" to response.actionName))
        onDismiss?.invoke()
        // Each value is quoted with JSONObject.quote, so quotes in page type or reader id cannot
        // break the JSON; the context goes as a JSON array and a null reader id becomes empty.
        val data = JSONObject(
            """{
            "type" : ${JSONObject.quote(viewModel.config.config.pageType)},
            "context" : ${JSONArray(viewModel.config.config.context ?: emptyList<String>())},
            "rid" : ${JSONObject.quote(viewModel.config.config.customReaderId.orEmpty())},
            "cookiesEnabled" : ${viewModel.config.config.cookiesEnabled}
        }""".trimMargin()
        )
        // Launched in viewModelScope so the request coroutine is cancelled if the view model is
        // cleared.
        viewModel.viewModelScope.launch {
            SendLoadRequest(viewModel, data).send()
        }
    }
}
