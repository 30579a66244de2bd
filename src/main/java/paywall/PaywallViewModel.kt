/*
 * Loads a paywall from the API when the view model is created, applies the returned config, styles
 * and texts, and exposes the result through state flows. The init coroutine sends the request
 * built from config.config, stores the returned hit in accessConfig._hit and replaces state with a
 * WidgetUiState built from the response. sendAction, submitFields and registerNewsletter read _hit
 * and state.value.paywall at the moment they are called. Calls made before loading finishes
 * therefore send whatever _hit held before and the paywall fields of the default WidgetUiState.
 */
package paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.FormsState
import app.state.WidgetUiState
import compose.AccessDataConfig
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.FormResponse
import tech.talvodor.core.network.responses.NewsletterResponse

/**
 * Takes every collaborator from config: the access config, styles, texts, event emitter and API
 * client.
 */
class PaywallViewModel(val config: AccessDataConfig) : ViewModel() {

    companion object {
        var instanceCounter = 0
    }

    /**
     * Starts as a default WidgetUiState and is replaced at most once, by the init coroutine, and
     * only when fetchPaywall returned data.
     */
    private val mutableState = MutableStateFlow(WidgetUiState())
    val state = mutableState.asStateFlow()

    val formsState = MutableStateFlow(FormsState()).asStateFlow()

    private val mutableLocked = MutableStateFlow(false)
    val locked  = mutableLocked.asStateFlow()

    /**
     * Becomes true when the load attempt ends, including when it returned null, so it signals
     * completion rather than success.
     */
    private val mutableLoaded = MutableStateFlow(false)
    val loaded  = mutableLoaded.asStateFlow()

    init {
        viewModelScope.launch {

            val accessConfig = config.config
            val accessStyles = config.styles
            val texts = config.texts
            val events = config.events
            val api = config.api

            // Read before setFromApi runs, so the identity check below uses the reader id the
            // caller configured.
            val customerId = accessConfig.customReaderId

            // Request body is built by string interpolation, each value quoted with JSONObject.quote
            // so quotes or backslashes in it cannot break the JSON. Null optional fields are sent
            // as empty strings.
            val body = """{
                "type" : ${JSONObject.quote(accessConfig.pageType)},
                "context" : ${JSONArray(accessConfig.context ?: emptyList<String>())},
                "rid" : ${JSONObject.quote(accessConfig.customReaderId ?: "")},
                "cookiesEnabled" : ${accessConfig.cookiesEnabled},
                "forcedWidget" : ${JSONObject.quote(accessConfig.forceWidget ?: "")},
                "customSegment" : ${JSONObject.quote(accessConfig.customSegment ?: "")}
            }""".trimMargin()

            // A null result counts as a failed load: nothing is applied, an error event is emitted
            // and the previous state is kept.
            val data = api.fetchPaywall(json = JSONObject(body), true)

            data?.let {
                // Set config from api
                accessConfig.setFromApi(it.config)

                // Set hitNumber from api
                accessConfig._hit = it.hit

                // Set styles from api
                accessStyles.setFromApi(it.styles)

                // Set texts from api
                it.texts.forEach { entry ->
                    texts.addText(entry.key, entry.value, false, null)
                }

                // Send identity_available
                it.pTag.let { pTag ->
                    if (accessConfig.cookiesEnabled && (!pTag.isNullOrEmpty() || !customerId.isNullOrEmpty())) {
                        // Built only when cookies are enabled and either pTag or the reader id is
                        // non-empty. For example, with cookies enabled, pTag null and reader id
                        // "abc", the event is still sent, with userId null.
                        val map = mapOf(
                            "userId" to it.pTag,
                            "contextName" to (it.context ?: ""),
                            "contextType" to (it.contextType ?: ""),
                            "contextValue" to (it.contextValue ?: ""),
                            "groupSlug" to (it.segment ?: ""),
                            "scenarioName" to (it.journey ?: ""),
                            "widget" to it.action,
                            "actionName" to (it.actionName ?: "")
                        )
                        // The state update and loaded flag below run only after this call returns.
                        events.emitSuspend(PaywallEvents.IDENTITY_AVAILABLE, map)
                    }
                }
            }

            // An empty load is reported to the error listeners.
            if (data == null) events.emit(PaywallEvents.ERROR, mapOf("error" to "Paywall could not be loaded"))

            // Paywall loaded
            mutableState.update {
                // On a null load the update returns the current state unchanged.
                data?.let { _ ->
                    WidgetUiState(data)
                } ?: it
            }
            // Set after the state update, so a collector that sees loaded as true also finds the
            // final state.
            this@PaywallViewModel.mutableLoaded.value = true
        }
    }

    /**
     * Builds the body at once from the current config and hit, then posts it without waiting or
     * returning the result. A key missing from data is written as the string "null", so data
     * without "button" sends "button":"null".
     */
    fun sendAction(data: Map<String, Any?>, userIsPremium: Boolean) {
        val accessConfig = config.config
        val body = JSONObject("""{
            "type" : ${JSONObject.quote(accessConfig.pageType)},
            "context" : ${JSONArray(accessConfig.context ?: emptyList<String>())},
            "rid" : ${JSONObject.quote(accessConfig.customReaderId ?: "")},
            "customSegment": ${JSONObject.quote(accessConfig.customSegment ?: "")},
            "hit": ${JSONObject.quote(accessConfig._hit)},
            "userIsPremium": $userIsPremium,
            "action": ${JSONObject.quote("${data["action"]}")},
            "widget": ${JSONObject.quote("${data["widget"]}")},
            "button": ${JSONObject.quote("${data["button"]}")},
            "cookiesEnabled" : ${accessConfig.cookiesEnabled}
        }""".trimMargin())

        // Runs in viewModelScope, so the request is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch {
            config.api.sendEvent(json = body, true)
        }
    }

    /**
     * Copies fields into a JSON object and adds the hit, reader id and the journey, action name,
     * context and segment of the paywall currently in state, with nulls sent as empty strings.
     */
    fun submitFields(fields: Map<String, Any?>) : Deferred<FormResponse?> {
        val accessConfig = config.config
        val paywall = state.value.paywall
        val body = JSONObject("""{
            "fields": ${JSONObject(fields.toMap())},
            "hit": ${JSONObject.quote(accessConfig._hit)},
            "rid" : ${JSONObject.quote(accessConfig.customReaderId ?: "")},
            "journey": ${JSONObject.quote(paywall.journey ?: "")},
            "actionName": ${JSONObject.quote(paywall.actionName ?: "")},
            "context" : ${JSONObject.quote(paywall.context ?: "")},
            "segment": ${JSONObject.quote(paywall.segment ?: "")},
            "cookiesEnabled" : ${accessConfig.cookiesEnabled}
        }""".trimMargin())

        // The caller awaits the deferred for the form response; it is cancelled together with
        // viewModelScope.
        return viewModelScope.async { config.api.submitForm(json = body, true) }
    }

    /**
     * Registers the email for the newsletter, or the pass, of the loaded paywall; the deferred
     * gives the API's answer, null when the request failed.
     */
    fun registerNewsletter(email: String): Deferred<NewsletterResponse?> {
        val accessConfig = config.config
        val paywall = state.value.paywall
        // Built with put calls, so the values need no manual quoting; a missing newsletter id,
        // pass id or reader id is sent as an empty string.
        val body = JSONObject()
            .put("email", email)
            .put("newsletterId", paywall.newsletterId ?: "")
            .put("passId", paywall.passId ?: "")
            .put("hit", accessConfig._hit)
            .put("rid", accessConfig.customReaderId ?: "")
            .put("cookiesEnabled", accessConfig.cookiesEnabled)

        // The value that send() returns becomes the result of the deferred.
        return viewModelScope.async { RegisterNewsletterRequest(this@PaywallViewModel, body).send() }
    }
}
