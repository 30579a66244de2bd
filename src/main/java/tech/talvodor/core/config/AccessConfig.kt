/*
 * Holds a paywall client's settings as properties that outside code can read but can change only
 * through setVal, setFromApi or reset. setVal turns a snake_case key into camelCase, finds the
 * declared field of that name by reflection and writes it, and it can lock that name against later
 * writes. setFromApi turns a response into a Gson map and passes every entry through setVal
 * without locking. reset drops all locks and nulls the fields named in ResettableFieldNames.names.
 * equals, hashCode and toString are written out field by field, because the class is not a data
 * class.
 */
package tech.talvodor.core.config

import androidx.annotation.Keep
import app.text.ResettableFieldNames
import com.google.gson.Gson
import tech.talvodor.core.network.responses.PaywallConfigResponse
import java.lang.reflect.Field

/**
 * Keep stops shrinking tools from removing or renaming the class and its fields; setVal and reset
 * look fields up by their declared names, so renamed fields would no longer match.
 */
@Keep
class AccessConfig(
    appId: String? = null,
    pageType: String = "page",

    debug: Boolean = false,

    percent: Int = 80,

    appName: String = "",

    subscriptionUrl: String? = null,

    subscriptionButtonEnabled: Boolean = true,

    newsletterName: String? = null,

    newsletterId: String? = null,

    linkUrl: String? = null,

    loginUrl: String? = null,

    loginButtonEnabled: Boolean = true,

    alternativeEnabled: Boolean = true,

    alternativeWidget: String = "restriction",

    dataPolicyUrl: String? = null,

    paywallLoadTimeout: Int = 10000,

    defaultWidget: String = "restriction",

    forceWidget: String? = null,

    signatureEnabled: Boolean = true,

    context: MutableList<String>? = null,

    cookiesEnabled: Boolean = false,

    consentRejectionWidget: String = "restriction",

    locale: String = "fr",

    trackOriginalAction: Boolean = false,

    customReaderId: String? = null,

    customSegment: String? = null,

    customReturnUrl: String? = null,

    unlockAnimationTime: Int = 2000,

    apiUrl: String = "https://api.vendor.example/api/v3",

    var _hit: String = "",

    var _mode: String = "hide",

    var _userId: String? = null
) {
    /**
     * Each public property keeps a private setter, so outside code can read it but can change it
     * only through setVal, setFromApi or reset, which write the backing field directly.
     */
    var appId: String? = appId
        private set

    var pageType: String = pageType
        private set

    var debug: Boolean = debug
        private set

    var percent: Int = percent
        private set

    var appName: String = appName
        private set

    var subscriptionUrl: String? = subscriptionUrl
        private set

    var subscriptionButtonEnabled: Boolean = subscriptionButtonEnabled
        private set

    var newsletterName: String? = newsletterName
        private set

    /**
     * Private with no getter, so outside code sees this value only through toString, equals and
     * hashCode; the same holds for paywallLoadTimeout, defaultWidget, signatureEnabled and
     * consentRejectionWidget.
     */
    private var newsletterId: String? = newsletterId

    var linkUrl: String? = linkUrl
        private set

    var loginUrl: String? = loginUrl
        private set

    var loginButtonEnabled: Boolean = loginButtonEnabled
        private set

    var alternativeEnabled: Boolean = alternativeEnabled
        private set

    var alternativeWidget: String = alternativeWidget
        private set

    var dataPolicyUrl: String? = dataPolicyUrl
        private set

    private var paywallLoadTimeout: Int = paywallLoadTimeout

    private var defaultWidget: String = defaultWidget

    var forceWidget: String? = forceWidget
        private set

    private var signatureEnabled: Boolean = signatureEnabled

    var context: MutableList<String>? = context
        private set

    var cookiesEnabled: Boolean = cookiesEnabled
        private set

    private var consentRejectionWidget: String = consentRejectionWidget

    var locale: String = locale
        private set

    var trackOriginalAction: Boolean = trackOriginalAction
        private set

    var customReaderId: String? = customReaderId
        private set

    var customSegment: String? = customSegment
        private set

    var customReturnUrl: String? = customReturnUrl
        private set

    var unlockAnimationTime: Int = unlockAnimationTime
        private set

    /** Base URL of the Access API that every request starts from. */
    var apiUrl: String = apiUrl
        private set

    /**
     * Camel-case names locked by setVal with isReadOnly true; setVal refuses any key in this list
     * until reset clears it, so a name is added at most once between resets.
     */
    private val readOnlyList: MutableList<String> = mutableListOf()

    /**
     * Returns true only when a field was written. It returns false for a null value, a key
     * starting with an underscore, a locked key, or a key whose camelCase form matches no declared
     * field.
     */
    fun setVal(key: String, value: Any?, isReadOnly: Boolean?): Boolean {
        // The underscore test runs on the raw key, so _hit, _mode and _userId can never be set
        // here. The lock test uses the camelized key, the same form the lock list stores.
        return if (value == null || Regex("^_.*").matches(key) || readOnlyList.contains(snakeToCamelCase(key))) {
            false
        } else {
            val keyCamelized = snakeToCamelCase(key)

            // The key is lowercased before camelizing, so only snake_case or all-lowercase keys
            // can match; for example "load_timeout" style keys map, but "loginUrl" becomes
            // "loginurl", finds no field and makes setVal return false.
            val field: Field? = AccessConfig::class.java.declaredFields.find {
                it.name == keyCamelized
            }
            // The let block always yields true, so comparing its result with null gives true
            // exactly when a field was found and written.
            field?.let {
                // If the value's type does not fit the field, Field.set throws
                // IllegalArgumentException instead of returning false. A lock is added only after
                // a successful write.
                it.set(this, value)

                if (isReadOnly == true) {
                    readOnlyList.add(keyCamelized)
                }

                true
            } != null
        }
    }

    /**
     * Every entry goes through setVal with isReadOnly false, so API values never lock anything,
     * but keys already locked by the caller keep their values. The Boolean results are ignored, so
     * entries that match no field are dropped without notice.
     */
    fun setFromApi(config: PaywallConfigResponse) {
        val gson = Gson()

        // Writing the response to JSON and reading it back as an untyped map gives one entry per
        // serialized property, keyed by the name Gson writes. JSON object keys are always strings,
        // which is why the cast to String below holds.
        val objMap: Map<*, *> = gson.fromJson(gson.toJson(config), MutableMap::class.java)

        for ((key, value) in objMap) {
            setVal(key as String, value, false)
        }
    }

    /**
     * Locks are cleared first, so every field can be set again afterwards. Only fields listed in
     * ResettableFieldNames.names are nulled; all others keep their current values.
     */
    fun reset() {
        readOnlyList.clear()
        val resettable = AccessConfig::class.java.declaredFields.filter { field ->
            ResettableFieldNames.names.contains(field.name) }

        for (field in resettable) {
            field.set(this, null)
        }
    }

    /**
     * Lists every constructor value, including the private ones and the underscore properties, but
     * leaves out apiUrl and readOnlyList.
     */
    override fun toString(): String {
        return "AccessConfig(appId=$appId, pageType=$pageType, debug=$debug, percent=$percent, appName=$appName," +
                " subscriptionUrl=$subscriptionUrl, subscriptionButtonEnabled=$subscriptionButtonEnabled," +
                " newsletterName=$newsletterName, newsletterId=$newsletterId, linkUrl=$linkUrl, loginUrl=$loginUrl," +
                " loginButtonEnabled=$loginButtonEnabled, alternativeEnabled=$alternativeEnabled," +
                " alternativeWidget=$alternativeWidget, dataPolicyUrl=$dataPolicyUrl," +
                " paywallLoadTimeout=$paywallLoadTimeout, defaultWidget=$defaultWidget," +
                " forceWidget=$forceWidget, signatureEnabled=$signatureEnabled, context=$context," +
                " cookiesEnabled=$cookiesEnabled, consentRejectionWidget=$consentRejectionWidget," +
                " locale=$locale, trackOriginalAction=$trackOriginalAction, customReaderId=$customReaderId," +
                " customSegment=$customSegment, customReturnUrl=$customReturnUrl," +
                " unlockAnimationTime=$unlockAnimationTime, _hit=$_hit, _mode=$_mode, _userId=$_userId)"
    }

    /**
     * Builds the hash by repeatedly multiplying the running result by 31 and adding the next
     * field's hash, counting a null as 0. For example, with appId null the result starts at 0, and
     * the second step gives 0 * 31 + "page".hashCode(). It mixes the same fields equals compares,
     * so equal objects hash alike. Because every field can change, an instance stored in a hash
     * set no longer matches its own entry after setVal or reset.
     */
    override fun hashCode(): Int {
        var result = appId?.hashCode() ?: 0
        result = result * 31 + pageType.hashCode()
        result = result * 31 + debug.hashCode()
        result = result * 31 + percent.hashCode()
        result = result * 31 + appName.hashCode()
        result = result * 31 + (subscriptionUrl?.hashCode() ?: 0)
        result = result * 31 + subscriptionButtonEnabled.hashCode()
        result = result * 31 + (newsletterName?.hashCode() ?: 0)
        result = result * 31 + (newsletterId?.hashCode() ?: 0)
        result = result * 31 + (linkUrl?.hashCode() ?: 0)
        result = result * 31 + (loginUrl?.hashCode() ?: 0)
        result = result * 31 + loginButtonEnabled.hashCode()
        result = result * 31 + alternativeEnabled.hashCode()
        result = result * 31 + alternativeWidget.hashCode()
        result = result * 31 + (dataPolicyUrl?.hashCode() ?: 0)
        result = result * 31 + paywallLoadTimeout.hashCode()
        result = result * 31 + defaultWidget.hashCode()
        result = result * 31 + (forceWidget?.hashCode() ?: 0)
        result = result * 31 + signatureEnabled.hashCode()
        result = result * 31 + (context?.hashCode() ?: 0)
        result = result * 31 + cookiesEnabled.hashCode()
        result = result * 31 + consentRejectionWidget.hashCode()
        result = result * 31 + locale.hashCode()
        result = result * 31 + trackOriginalAction.hashCode()
        result = result * 31 + (customReaderId?.hashCode() ?: 0)
        result = result * 31 + (customSegment?.hashCode() ?: 0)
        result = result * 31 + (customReturnUrl?.hashCode() ?: 0)
        result = result * 31 + unlockAnimationTime.hashCode()
        result = result * 31 + _hit.hashCode()
        result = result * 31 + _mode.hashCode()
        result = result * 31 + (_userId?.hashCode() ?: 0)
        return result
    }

    /**
     * Two configs that differ only in apiUrl or in their locked names count as equal, since
     * neither is compared here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessConfig) return false
        if (appId != other.appId) return false
        if (pageType != other.pageType) return false
        if (debug != other.debug) return false
        if (percent != other.percent) return false
        if (appName != other.appName) return false
        if (subscriptionUrl != other.subscriptionUrl) return false
        if (subscriptionButtonEnabled != other.subscriptionButtonEnabled) return false
        if (newsletterName != other.newsletterName) return false
        if (newsletterId != other.newsletterId) return false
        if (linkUrl != other.linkUrl) return false
        if (loginUrl != other.loginUrl) return false
        if (loginButtonEnabled != other.loginButtonEnabled) return false
        if (alternativeEnabled != other.alternativeEnabled) return false
        if (alternativeWidget != other.alternativeWidget) return false
        if (dataPolicyUrl != other.dataPolicyUrl) return false
        if (paywallLoadTimeout != other.paywallLoadTimeout) return false
        if (defaultWidget != other.defaultWidget) return false
        if (forceWidget != other.forceWidget) return false
        if (signatureEnabled != other.signatureEnabled) return false
        if (context != other.context) return false
        if (cookiesEnabled != other.cookiesEnabled) return false
        if (consentRejectionWidget != other.consentRejectionWidget) return false
        if (locale != other.locale) return false
        if (trackOriginalAction != other.trackOriginalAction) return false
        if (customReaderId != other.customReaderId) return false
        if (customSegment != other.customSegment) return false
        if (customReturnUrl != other.customReturnUrl) return false
        if (unlockAnimationTime != other.unlockAnimationTime) return false
        if (_hit != other._hit) return false
        if (_mode != other._mode) return false
        if (_userId != other._userId) return false
        return true
    }

    /** Convert snake case to camel case */
    private fun snakeToCamelCase(input: String): String {
        // Lowercases the whole input, then replaces each underscore followed by a letter with that
        // letter in upper case, so "unlock_animation_time" becomes "unlockAnimationTime". An
        // underscore followed by a digit, or one at the end of the key, stays as it is.
        return input.lowercase().replace("_[a-z]".toRegex()) { match: MatchResult ->
            match.value.last().uppercase()
        }
    }

}
