package tech.talvodor.access.testing

import androidx.compose.ui.test.junit4.ComposeTestRule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A local HTTP server on 127.0.0.1 that answers the API's endpoints with the bodies a test sets,
 * and keeps every request it gets.
 */
class FakeApi : Dispatcher() {
    private val server = MockWebServer()

    /** The body of POST /access/paywall; other endpoints answer {"success":true} unless set. */
    var paywall: String = "{}"
    val answers = mutableMapOf<String, MockResponse>()
    /**
     * Written on the server's threads while the test reads, so it uses a thread-safe list.
     */
    val requests = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    /** Every request as received, headers included. */
    val recorded = CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.dispatcher = this
        // Port 0 lets the system pick a free port; url gives the one in use.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    /**
     * The base URL includes /api/v3, which dispatch strips from every path.
     */
    val url: String get() = server.url("/api/v3").toString()

    override fun dispatch(request: RecordedRequest): MockResponse {
        // Keys for answers and requests look like "POST /access/paywall".
        val path = request.path!!.removePrefix("/api/v3")
        // The body can be read only once, so it is kept here for both lists.
        val body = request.body.readUtf8()
        recorded += request
        // A blank body is stored as an empty JSONObject; a body that is not JSON makes dispatch
        // throw.
        requests += "${request.method} $path" to (if (body.isBlank()) JSONObject() else JSONObject(body))
        // A set answer wins, even over the paywall body.
        answers["${request.method} $path"]?.let { return it }
        return MockResponse().setBody(if (path == "/access/paywall" && request.method == "POST") paywall else """{"success":true}""")
    }

    /** The bodies received on one endpoint, e.g. "POST /access/event". */
    fun bodies(endpoint: String): List<JSONObject> = requests.filter { it.first == endpoint }.map { it.second }

    override fun shutdown() {
        // A failing shutdown must not fail the test's teardown.
        runCatching { server.shutdown() }
    }
}

/** A paywall answer for a widget, with optional extra top-level JSON fields. */
fun paywallJson(action: String, extra: String = "", config: String = "", styles: String = ""): String = """{
  "hit": "h1", "journey": "j", "segment": "s", "context": "", "contextType": "page", "contextValue": "premium",
  "action": "$action", "originalAction": "$action", "actionName": "$action-name", $extra
  "config": {"app_name": "Test News", "subscription_url": "https://news.example/subscribe?u={userId}",
    "login_url": "https://news.example/login", "link_url": "https://partner.example/go",
    "data_policy_url": "https://news.example/privacy", "alternative_enabled": true,
    "alternative_widget": "newsletter", "locale": "en" $config},
  "styles": {"layout": "default", "button_color": "#0B3D91", "skin_color": "#0B3D91" $styles},
  "texts": {}
}"""

/**
 * Lets the main looper, Compose and the network threads run until the condition holds; under
 * Robolectric the test thread is the main thread, so it must idle it itself.
 */
fun ComposeTestRule.await(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        // Throws IllegalStateException once the timeout passes with the condition still false.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        waitForIdle()
        // The short sleep gives the network threads time between idles.
        Thread.sleep(10)
    }
}
