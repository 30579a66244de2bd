/*
 * Checks the View-based entry point. Access is configured against FakeApi, and createPaywall is
 * given a ScrollView holding an article. The served restriction widget must then render, and the
 * callbacks must fire as lock, ready and seen, in that order. The test also checks that the page
 * type reaches the body of the paywall request.
 */
package tech.talvodor.access

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.talvodor.access.testing.FakeApi
import tech.talvodor.access.testing.await
import tech.talvodor.access.testing.paywallJson

@RunWith(RobolectricTestRunner::class)
class InlinePaywallTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val api = FakeApi()

    @After
    fun stop() = api.shutdown()

    @Test
    fun paywallOverScrollViewLocksAndShowsTheServersWidget() {
        api.paywall = paywallJson("restriction")
        val heard = mutableListOf<String>()
        // The views and the Access chain are built on the UI thread because they create and attach
        // views to the activity.
        compose.runOnUiThread {
            val article = LinearLayout(compose.activity).apply { addView(TextView(context).apply { text = "Article" }) }
            val scroll = ScrollView(compose.activity).apply { addView(article) }
            compose.activity.setContentView(scroll)
            Access("test-app").config(mapOf("api_url" to api.url, "custom_reader_id" to "r1"))
                .onLock { heard += "lock" }
                .onReady { heard += "ready ${it.widget}" }
                .onPaywallSeen { heard += "seen ${it.widget}" }
                .createPaywall(pageType = "premium", viewGroup = scroll)
        }
        // seen is the last callback expected, so once it is in the list the order check below sees
        // all three.
        compose.await { heard.any { it.startsWith("seen") } }
        compose.onNodeWithText("Subscribe").assertExists()
        assertEquals(listOf("lock", "ready restriction", "seen restriction"), heard)
        // single() also checks that exactly one paywall load was posted.
        assertEquals("premium", api.bodies("POST /access/paywall").single().getString("type"))
    }
}
