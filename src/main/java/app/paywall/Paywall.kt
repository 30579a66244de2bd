package app.paywall

import app.api.AccessApi
import app.events2.EventBus
import app.log.AccessLogger
import compose.AccessDataConfig
import paywall.PaywallViewModel
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.styles.AccessStyles

/**
 * Wires together the runtime components needed to run an Access paywall flow:
 * - The event bus ([EventBus]) for dispatching paywall events and callbacks.
 * - The [AccessApi] API for network operations.
 * - The [AccessConfig] configuration, shared across the module.
 * - The [PaywallPresenter] and [PaywallViewModel] for rendering.
 * - The [AccessLogger] for logging, and [AccessStyles] for view style management.
 *
 * @property config The global [AccessConfig] configuration object.
 * @property variables A holder for custom variables in Access.
 * @property content A central store of texts.
 * @property logger The internal logger.
 * @property repository The API service.
 * @property dispatcher The [EventBus] responsible for handling Access events.
 * @property styles The [AccessStyles] object managing styles of Access views.
 * @property currentPaywall The last created paywall presenter, if any.
 * @property isLoading Indicates whether the module is in the middle of loading a paywall.
 * @param appId The Access app ID.
 */
internal class Paywall {

    private var currentPaywall: PaywallPresenter? = null
    private var isLoading: Boolean = false
    val config by lazy(DefaultAccessConfigSupplier)
    val variables by lazy(PaywallVariablesSupplier)
    val content by lazy(TextStoreSupplier)
    private val logger: AccessLogger
    private val repository: AccessApi
    val dispatcher: EventBus
    val styles: AccessStyles

    constructor(appId: String) {
        // Setting the app id here triggers the lazy creation of config.
        config.setVal("app_id", appId, true)

        // The text store gets variables and config before the logger, API and bus are built on the
        // same config.
        content.variables = variables
        content.config = config
        logger = AccessLogger(config)
        repository = AccessApi(config, logger)
        dispatcher = EventBus(logger)
        styles = AccessStyles(logger = logger)
    }

    /**
     * Returns null when a paywall is already loading or no app id is configured.
     */
    fun createPaywall(pageType: String?, percent: Int?): PaywallPresenter? {
        if (isLoading) {
            logger.logWarning("Paywall is already loading")
            return null
        }

        val appId = config.appId
        // A null or blank app id stops here, before isLoading is set.
        if (appId.isNullOrBlank()) {
            logger.logError("Could not create paywall. Be sure to instantiate SDK with a value for the API key.")
            dispatcher.emit(PaywallEvents.ERROR, mapOf("error" to "Could not create paywall: no app id"))
            return null
        }

        isLoading = true

        // An explicit percent or page type overrides the configured one (a null leaves it, and so
        // does a read-only lock). The chosen values are written back to config and passed on.
        val finalPercent = percent ?: config.percent
        config.setVal("page_type", pageType, false)
        config.setVal("percent", finalPercent, false)
        // Every paywall shares this instance's config, styles, variables, texts, bus, logger and
        // API.
        val dataConfig = AccessDataConfig(
            config,
            styles,
            variables,
            content,
            dispatcher,
            logger,
            repository
        )
        val viewModel = PaywallViewModel(dataConfig)
        // Each call replaces the previously stored presenter.
        currentPaywall = PaywallPresenter(viewModel, heightPercent = config.percent)

        isLoading = false

        return currentPaywall
    }

    fun on(
        event: PaywallEvents,
        once: Boolean,
        callback: ((Map<String, Any?>) -> Any?)? = null,
        suspendCallback: (suspend (Map<String, Any?>) -> Any?)? = null
    ) {
        // Listeners go on the shared bus, so they apply to every paywall created by this instance.
        dispatcher.addListener(event, once, callback, suspendCallback)
    }

    fun destroy() {
        dispatcher.emit(PaywallEvents.DESTROY, emptyMap())
        currentPaywall = null
    }

}
