/*
 * Drives Access from the app's side inside a Robolectric activity against a FakeApi. Each test
 * sets what the fake answers, builds and configures an Access, and puts its paywall over a
 * ScrollView through show(). It then waits with compose.await for listener calls, screen text or
 * recorded request bodies before asserting. The fake is a per-instance field and is shut down
 * after every test.
 */
package tech.talvodor.access

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.talvodor.access.testing.FakeApi
import tech.talvodor.access.testing.await
import tech.talvodor.access.testing.paywallJson
import tech.talvodor.core.events.PaywallEvents
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The facade's jobs as an app drives them: listeners, settings reaching the screen, the API's requests. */
@RunWith(RobolectricTestRunner::class)
class AccessFacadeTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * JUnit builds a fresh test instance for each test, so every test gets its own fake with empty
     * answers and no recorded requests.
     */
    private val api = FakeApi()

    @After
    fun stop() = api.shutdown()

    /**
     * Views must be created on the UI thread. The paywall is given the ScrollView that wraps the
     * article, the same shape ArticleActivity uses.
     */
    private fun show(access: Access) = compose.runOnUiThread {
        val article = LinearLayout(compose.activity).apply { addView(TextView(context).apply { text = "Article" }) }
        val scroll = ScrollView(compose.activity).apply { addView(article) }
        compose.activity.setContentView(scroll)
        access.createPaywall(pageType = "premium", viewGroup = scroll)
    }

    @Test
    fun listenersGetTypedEventsOnceUntilOffAndDestroy() {
        // The ptag header carries the reader identity. "u42" then shows up as the first field of
        // the UserEvent and in the subscribe URL asserted below.
        api.answers["POST /access/paywall"] = MockResponse().setHeader("ptag", "u42").setBody(paywallJson("restriction"))
        val heard = mutableListOf<Any>()
        val access = Access("test-app").config(mapOf("api_url" to api.url, "cookies_enabled" to true))
            .onIdentityAvailable { heard += it }
            .onLock { heard += "lock" }
            .onReady { heard += "ready" to it }
            .onSubscribeClick(once = true) { heard += "once" to it }
            .onSubscribeClick { heard += "click" }
            .onDestroy { heard += "destroy" }
        show(access)
        // READY arrives once the widget is shown. Waiting for it means the identity and lock
        // events have already been heard.
        compose.await { "ready" to WidgetEvent("restriction", "restriction-name") in heard }
        assertTrue(UserEvent("u42", "", "page", "premium", "s", "j", "restriction", "restriction-name") in heard)
        // LOCK must be heard exactly once for the single paywall load.
        assertEquals(1, heard.count { it == "lock" })

        val subscribe = compose.onNodeWithText("Subscribe")
        subscribe.performClick()
        // Two clicks: the plain listener hears both, while the once listener is removed after the
        // first and hears only one.
        subscribe.performClick()
        compose.await { heard.count { it == "click" } == 2 }
        // The served subscription URL gains u=u42, the ptag identity, before it reaches the click
        // event.
        val url = "https://news.example/subscribe?u=u42"
        assertEquals(listOf("once" to ClickEvent("restriction", "restriction-name", "subscribe_link", url)),
            heard.filter { it is Pair<*, *> && it.first == "once" })

        // off removes every SUBSCRIBE_CLICK listener, including the plain one. The third click
        // still posts its event to the API, which is what the wait below counts. Once three
        // subscribe_link events are recorded, the click is known to be handled, so the unchanged
        // count of 2 proves no listener ran.
        access.off(PaywallEvents.SUBSCRIBE_CLICK)
        subscribe.performClick()
        compose.await { api.bodies("POST /access/event").count { it.optString("button") == "subscribe_link" } == 3 }
        assertEquals(2, heard.count { it == "click" })

        // No await follows, so the DESTROY listener must have run before destroy returned.
        access.destroy()
        assertEquals("destroy", heard.last())
    }

    @Test
    fun textsConfigAndVariablesReachTheScreen() {
        // Setting api.paywall serves this body for the paywall load without a hand-built
        // MockResponse.
        api.paywall = paywallJson("restriction")
        // readOnly locks app_name against the API's config. The text template pulls {app_name}
        // from config and {reader} from variables: "{app_name} keeps this for {reader}" becomes
        // "My Paper keeps this for Ana".
        val access = Access("test-app").config(mapOf("api_url" to api.url))
            .config("app_name", "My Paper", readOnly = true)
            .texts(mapOf("subscription_title" to "{app_name} keeps this for {reader}"), locale = "en")
            .variables("reader", "Ana")
        show(access)
        compose.await { runCatching { compose.onNodeWithText("My Paper keeps this for Ana").assertExists() }.isSuccess }
        // The API's config came in (locale, subscription_url) but the read-only app name held.
        assertEquals("en", access.paywall.config.locale)
        assertEquals("My Paper", access.paywall.config.appName)
        // A text the app did not override still shows as served.
        compose.onNodeWithText("Subscribe to read this article and all our content without limit.").assertExists()
    }

    @Test
    fun apiClientSendsTheLoadSignedAndTheEvents() {
        api.paywall = paywallJson("restriction")
        // Quotes and backslashes in the settings reach the API as they are.
        val access = Access("test-app").config(mapOf("api_url" to api.url, "custom_reader_id" to "r\"1",
            "context" to mutableListOf("sport"), "force_widget" to "restriction", "custom_segment" to "v\\ip"))
        // The first event post comes after the load, so the load body is recorded by the time this
        // wait ends.
        show(access)
        compose.await { api.bodies("POST /access/event").isNotEmpty() }
        val load = api.bodies("POST /access/paywall").single()
        // Trace of the load body: the page type, the first context entry, custom_reader_id as rid,
        // cookiesEnabled false because it was never set, force_widget as forcedWidget, and
        // custom_segment as customSegment.
        assertEquals(listOf("premium", "sport", "r\"1", false, "restriction", "v\\ip"), listOf(load["type"],
            load.getJSONArray("context")[0], load["rid"], load["cookiesEnabled"], load["forcedWidget"], load["customSegment"]))

        // The signature is recomputed here as the lowercase-hex HMAC-SHA256 of "POST" plus the
        // full request URL, keyed by the app id. It must match the header byte for byte.
        val sent = api.recorded.first()
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("test-app".toByteArray(), "HmacSHA256")) }
        val signature = mac.doFinal(("POST" + sent.requestUrl).toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(listOf("test-app", signature, "v5", "0"), listOf("Bundle-Identifier", "Signature", "Token", "Platform").map { sent.getHeader(it) })

        val seen = api.bodies("POST /access/event").first()
        // The widget-seen event repeats the load's rid and customSegment, and also carries the hit
        // "h1" from the served paywall.
        assertEquals(listOf("widget-seen", "restriction", "h1", "premium", "r\"1", "v\\ip"),
            listOf("action", "widget", "hit", "type", "rid", "customSegment").map { seen[it] })
    }

    @Test
    fun failedLoadsReachOnErrorWithoutACrash() {
        // The paywall load answers 500, one of the two load failures this test expects.
        api.answers["POST /access/paywall"] = MockResponse().setResponseCode(500).setBody("""{"error":"down"}""")
        // Shut down at once, so requests to its URL fail to connect. This gives the other load
        // failure.
        val gone = FakeApi().apply { shutdown() }
        val errors = mutableListOf<ErrorEvent>()
        compose.runOnUiThread {
            // No app id: no view, and the app hears why.
            assertNull(Access(" ").onError { errors += it }.returnPaywallView(context = compose.activity))
            // Each setContentView replaces the previous view. The assertion at the end only needs
            // the activity to survive both loads.
            for (url in listOf(api.url, gone.url))
                compose.activity.setContentView(Access("test-app").config("api_url", url).onError { errors += it }
                    .returnPaywallView("premium", compose.activity))
        }
        // Three errors: the missing app id is reported during the call, and the two failed loads
        // arrive later, so the test waits for all three.
        compose.await { errors.size == 3 }
        assertEquals(listOf("Could not create paywall: no app id", "Paywall could not be loaded", "Paywall could not be loaded"),
            errors.map { it.error })
        // The activity's window is still attached, so neither load failure crashed it.
        assertTrue(compose.activity.window.decorView.isAttachedToWindow)
    }
}
