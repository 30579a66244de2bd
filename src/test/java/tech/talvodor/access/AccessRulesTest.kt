/*
 * Tests the parts that Access is built from, outside any screen. It covers AccessConfig and
 * AccessStyles writes with read-only locks and API merges, EventBus listener order, once and off,
 * and per-listener results. It also covers TextStore's per-locale texts and variables, and
 * RequestBuilder's signing and copies. Suspend emits run inside runBlocking.
 */
package tech.talvodor.access

import app.collections.OrderedMapHolder
import app.events.FormEventContinuation
import app.events.WidgetCallback
import app.events2.EventBus
import app.log.AccessLogger
import app.network.RequestBuilder
import kotlinx.coroutines.runBlocking
import localization.TextStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.talvodor.core.config.AccessConfig
import tech.talvodor.core.events.FieldError
import tech.talvodor.core.events.PaywallEvents
import tech.talvodor.core.network.responses.PaywallConfigResponse
import tech.talvodor.core.network.responses.PaywallStylesResponse
import tech.talvodor.core.styles.AccessStyles

/** The rules the facade's jobs rest on: settings, the event bus, texts and the signed request. */
@RunWith(RobolectricTestRunner::class)
class AccessRulesTest {
    /**
     * One logger, built from a default config, serves the styles and the bus below.
     */
    private val logger = AccessLogger(AccessConfig())

    @Test
    fun configTakesSnakeCaseKeysKeepsLocksAndTakesTheApisValues() {
        val config = AccessConfig()
        // setVal returns whether the write was taken. Keys are snake_case only: the camelCase
        // spelling, the underscore-prefixed "_hit" and unknown keys are all refused. Null is
        // refused for app_name. A third argument of true locks the key, so a later unlocked write
        // to app_name is refused.
        assertTrue(config.setVal("subscription_url", "https://a.example", null))
        assertTrue(config.setVal("unlock_animation_time", 500, null))
        assertFalse(config.setVal("subscriptionUrl", "https://b.example", null))
        assertFalse(config.setVal("_hit", "h9", null))
        assertFalse(config.setVal("no_such_key", "x", null))
        assertFalse(config.setVal("app_name", null, null))
        assertTrue(config.setVal("app_name", "Mine", true))
        assertFalse(config.setVal("app_name", "Other", null))

        // setFromApi overwrites unlocked fields only. appName keeps the locked "Mine" while
        // subscriptionUrl, alternativeEnabled and newsletterName take the API's values.
        config.setFromApi(PaywallConfigResponse(appName = "Api", subscriptionUrl = "https://api.example",
            alternativeEnabled = false, newsletterName = "Daily"))
        // unlockAnimationTime stays 500 because the response leaves it unset, and locale stays at
        // its default "en".
        assertEquals(listOf("Mine", "https://api.example", false, "Daily", 500, "en"), listOf(config.appName,
            config.subscriptionUrl, config.alternativeEnabled, config.newsletterName, config.unlockAnimationTime, config.locale))
        // The API's values lock nothing.
        assertTrue(config.setVal("subscription_url", "https://c.example", null))
    }

    @Test
    fun stylesTakeOnlySevenCharacterColoursAndKeepLocks() {
        val styles = AccessStyles(logger = logger)
        // Only seven-character "#RRGGBB" colours pass: "#FFF" has 4 characters and "#12345678" has
        // 9, so both are refused.
        assertFalse(styles.setVal("button_color", "#FFF", null))
        assertFalse(styles.setVal("unlocked_color", "#12345678", null))
        assertTrue(styles.setVal("unlocked_color", "#123456", true))
        assertTrue(styles.setVal("brand_logo", "logo.png", null))
        // The API's brand_logo replaces the unlocked "logo.png", but the locked unlocked_color
        // survives both the merge and the next write.
        styles.setFromApi(PaywallStylesResponse(buttonColor = "#0B3D91", brandLogo = "api.png"))
        assertFalse(styles.setVal("unlocked_color", "#654321", null))
        assertEquals(listOf("#0B3D91", "#123456", "api.png"), listOf(styles.buttonColor, styles.unlockedColor, styles.brandLogo))
    }

    @Test
    fun busRunsEachListenerOnceWhicheverEmitAndHandsBackResults() = runBlocking {
        val bus = EventBus(logger)
        val heard = mutableListOf<String>()
        bus.addListener(PaywallEvents.LOCK, callback = { heard += "plain" })
        bus.addListener(PaywallEvents.LOCK, suspendCallback = { heard += "suspend" })
        bus.addListener(PaywallEvents.LOCK, once = true, callback = { heard += "once" })
        bus.emitSuspend(PaywallEvents.LOCK, emptyMap())
        bus.emit(PaywallEvents.LOCK, emptyMap())
        // Each emit, suspend or not, runs the plain callbacks before the suspend ones. The once
        // listener is gone after the first emit, which gives plain, once, suspend, then plain,
        // suspend.
        assertEquals(listOf("plain", "once", "suspend", "plain", "suspend"), heard)

        // off drops every LOCK listener, so the emit adds nothing and the count stays 5.
        bus.off(PaywallEvents.LOCK)
        bus.emit(PaywallEvents.LOCK, emptyMap())
        assertEquals(5, heard.size)

        // A throwing listener doesn't stop the next; suspend results come back to the emitter.
        val error = listOf(FieldError("email", "taken"))
        bus.addListener(PaywallEvents.FORM_SUBMIT, callback = { error("app fault") })
        // FormEventContinuation gets an event built from the map: name from actionName, fields as
        // given, and valid marking each field true. Its returned errors become the bus's result,
        // while the throwing plain listener adds no entry.
        bus.addListener(PaywallEvents.FORM_SUBMIT, suspendCallback = FormEventContinuation { event ->
            heard += "${event.name} ${event.fields} ${event.valid}"; error })
        val results = bus.emit(PaywallEvents.FORM_SUBMIT, mapOf("actionName" to "signup", "fields" to mapOf("email" to "a@b.c")))
        assertEquals(listOf(error), results)
        assertEquals("signup {email=a@b.c} {email=true}", heard.last())

        // The typed converters fill the event from the map the bus hands on.
        var widget: WidgetEvent? = null
        // WidgetCallback reads "widget" and "actionName" from the emitted map into a WidgetEvent.
        bus.addListener(PaywallEvents.READY, callback = WidgetCallback { widget = it })
        bus.emitSuspend(PaywallEvents.READY, mapOf("widget" to "gift", "actionName" to "g1"))
        assertEquals(WidgetEvent("gift", "g1"), widget)
    }

    @Test
    fun textsFollowTheLocaleLockPerLocaleAndFillVariables() {
        val config = AccessConfig(locale = "fr")
        val store = TextStore().apply { this.config = config; variables = OrderedMapHolder().apply { addVar("name", "Ana") } }
        // Without a locale argument, addText writes to the config's locale "fr". This write locks
        // it, so the unlocked "Jamais" that follows is refused.
        store.addText("no_thanks", "Non, {name}", true)
        store.addText("no_thanks", "Jamais", null)
        store.addText("no_thanks", "Nope, {name}", null, "en")
        assertEquals("Non, Ana", store.getText("no_thanks"))
        // An unknown key comes back as the key itself.
        assertEquals("unknown_key", store.getText("unknown_key"))
        config.setVal("locale", "de", null)
        // "de" has no text, so the lookup falls back to the "en" entry and fills {name} with Ana.
        assertEquals("Nope, Ana", store.getText("no_thanks"))
        // Locks hold per locale: the unlocked "en" entry can still be overwritten.
        store.addText("no_thanks", "Never", null, "en")
        assertEquals("Never", store.getText("no_thanks"))
    }

    @Test
    fun requestsAreSignedOnlyWhenAskedAndCopiesShareNoState() {
        val base = RequestBuilder("app-1", "http://127.0.0.1/api")
        // Each chain works on its own copy. second's URL has only /access/event, showing first's
        // appended path never reached base.
        val first = base.copy().appendPath("/access/paywall").setMethod("POST").setSigned(true)
            .setBody(JSONObject().put("type", "page")).build()
        val second = base.copy().appendPath("/access/event").setMethod("POST").setSigned(true).build()
        val plain = base.copy().appendPath("/access/event").build()
        assertEquals("http://127.0.0.1/api/access/event", second.url.toString())
        assertEquals("app-1", first.header("Bundle-Identifier"))
        // 64 hex characters are the 32 bytes of an HMAC-SHA256. A different URL gives a different
        // signature.
        assertEquals(64, first.header("Signature")!!.length)
        assertNotEquals(first.header("Signature"), second.header("Signature"))
        // An unsigned builder defaults to GET with no body and no Signature, but still sends Token
        // "v5".
        assertEquals(listOf("GET", null, null, "v5"), listOf(plain.method, plain.body, plain.header("Signature"), plain.header("Token")))
        // Signing without a bundle id fails when built, as RequestSigner throws when its bundle id
        // is null.
        assertThrows(IllegalStateException::class.java) { RequestBuilder(null, null).setSigned(true).build() }
    }
}
