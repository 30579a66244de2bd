/*
 * Renders the advanced layout from the stub's block tree, with the tree's field blocks served as
 * the form. Tests check both Compose semantics nodes and platform TextViews. show() builds the
 * response, registers each test's listeners and waits for the paywall to be seen. texts() and
 * tap() reach the platform views by walking the view tree. tap() clicks through the Compose root
 * at the view's window position, so taps arrive as touch input.
 */
package tech.talvodor.access

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.talvodor.access.testing.FakeApi
import tech.talvodor.access.testing.await
import tech.talvodor.access.testing.paywallJson
import tech.talvodor.core.events.FieldError
import java.io.File

/** The advanced paywall: the stand-in server's block tree (stubs/api-data.json), its buttons, foldable and form. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h3000dp")
class AdvancedPaywallTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val api = FakeApi()

    @After
    fun stop() = api.shutdown()

    /** The served paywall: the stub's advanced tree, and its field blocks as the form, as the server sends them. */
    private fun show(listen: (Access) -> Access) {
        // Relative path, read from the test's working directory. The advanced tree sits under
        // widgets.advanced.styles.advanced.
        val advanced = JSONObject(File("stubs/api-data.json").readText())
            .getJSONObject("widgets").getJSONObject("advanced").getJSONObject("styles").getJSONObject("advanced")
        val fields = JSONArray()
        // Depth-first walk of the tree through content, cols, seeMore and seeLess. Every block
        // whose type ends in "-field" is collected in document order, including fields inside
        // folded parts.
        fun collect(blocks: JSONArray?): Unit = (0 until (blocks?.length() ?: 0)).map { blocks!!.getJSONObject(it) }.forEach {
            if (it.getString("type").endsWith("-field")) fields.put(it)
            listOf("content", "cols", "seeMore", "seeLess").forEach { k -> collect(it.opt(k) as? JSONArray) }
        }
        collect(advanced.getJSONArray("content"))
        // The JSON fragments are spliced in as text. The served widget is "form", its fields are
        // the collected blocks and its styles choose the advanced layout.
        api.paywall = paywallJson("form", "\"form\": {\"fields\": $fields},", styles = ", \"layout\": \"advanced\", \"advanced\": $advanced")
        // Set on the UI thread by onPaywallSeen and polled by the await at the end of show().
        var seen = false
        compose.runOnUiThread {
            val scroll = ScrollView(compose.activity).apply { addView(LinearLayout(context)) }
            compose.activity.setContentView(scroll)
            // listen lets each test add its own listeners before onPaywallSeen is attached and the
            // paywall is created.
            listen(Access("test-app").config(mapOf("api_url" to api.url, "custom_reader_id" to "r1")))
                .onPaywallSeen { seen = true }
                .createPaywall(pageType = "premium", viewGroup = scroll)
        }
        // Waits for both the PAYWALL_SEEN event and the heading among the platform texts. The
        // event alone does not prove the blocks are laid out.
        compose.await { seen && "Read without limits" in texts() }
    }

    /** Texts of the platform text views (HTML blocks and button labels). */
    private fun texts(): List<String> {
        // Collects texts depth-first; views that are neither TextViews nor ViewGroups add nothing.
        fun walk(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(compose.activity.window.decorView)
    }

    /** Taps the platform text view showing the text, as a finger would. */
    private fun tap(text: String) {
        // Returns the first TextView, depth-first, whose text matches exactly. The !! below fails
        // the test if none is found.
        fun find(v: View): TextView? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = find(compose.activity.window.decorView)!!
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val root = compose.onRoot().fetchSemanticsNode().positionInWindow
        // Window coordinates are moved into the root node's space and aimed at the view's centre.
        // For example, a 200x40 view at window (100, 900) with the root at (0, 80) is clicked at
        // (200, 840).
        compose.onRoot().performTouchInput { click(Offset(at[0] - root.x + view.width / 2f, at[1] - root.y + view.height / 2f)) }
        // Lets the click's effects settle before the caller checks texts or events.
        compose.waitForIdle()
    }

    @Test
    fun blocksShowAndTheirButtonsAndFoldableWork() {
        val clicks = mutableListOf<CustomButtonClickEvent>()
        show { it.onCustomButtonClick { e -> clicks += e } }

        val shown = texts()
        // These texts come from platform TextViews, while the next list comes from Compose nodes.
        // onFirst allows a text to appear more than once.
        listOf("Join Daily News Example for full access.", "Remind me later", "See all offers", "See more")
            .forEach { assertTrue(it, it in shown) }
        listOf("Unlimited articles", "No ads", "Morning newsletter", "I accept the terms", "Plan")
            .forEach { compose.onAllNodesWithText(it).onFirst().assertExists() }
        // The served widget is "form": dynamic-title/-text/-links/-action and the dynamic widget show its parts.
        compose.onAllNodesWithText("Fill in the form to read on").assertCountEquals(2)
        compose.onAllNodesWithText("Answer a few questions to unlock the article.").assertCountEquals(2)
        compose.onAllNodesWithText("No thanks").assertCountEquals(2)
        compose.onAllNodesWithText("Send").assertCountEquals(2)

        // The custom button reports its two ids to the app and posts a "custom_button - remind"
        // event to the API. It starts no activity.
        tap("Remind me later")
        compose.await { clicks.isNotEmpty() && api.bodies("POST /access/event").any { it.optString("button") == "custom_button - remind" } }
        assertEquals(listOf(CustomButtonClickEvent("remind_later", "remind")), clicks)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        tap("See all offers")
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link button opens an ACTION_VIEW intent whose URL carries a user= query.
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith("https://news.example/offers?user="))

        val folded = "Cancel at any time from your account."
        assertFalse(folded in texts())
        // See more reveals the folded text and is replaced by See less; See less folds it back.
        tap("See more")
        compose.await { folded in texts() && "See less" in texts() }
        tap("See less")
        compose.await { folded !in texts() && "See more" in texts() }
    }

    @Test
    fun formValidatesAsksTheAppThenSubmitsAndReleases() {
        val asked = mutableListOf<FormEvent>()
        var released = false
        show {
            // Only the first submission gets a field error; from the second on, the empty list
            // lets the form submit.
            it.onFormSubmit { e -> asked += e; if (asked.size == 1) listOf(FieldError("email", "Address refused")) else emptyList() }
                .onRelease { released = true }
        }
        // Send appears twice, so only the first one is clicked.
        val send = { compose.onAllNodesWithText("Send").onFirst().performClick() }

        send()
        // Empty required fields fail locally, so the app's listener is never asked.
        compose.await { compose.onAllNodesWithText("This field is required").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(asked.isEmpty())

        // Each field is found by its label text among nodes that accept text input.
        compose.onAllNodes(hasSetTextAction() and hasText("Name")).onFirst().performTextInput("Ann")
        compose.onAllNodes(hasSetTextAction() and hasText("Email")).onFirst().performTextInput("ann@mail.example")
        compose.onAllNodesWithText("I accept the terms").onFirst().performClick()
        send()
        compose.await { compose.onAllNodesWithText("Address refused").fetchSemanticsNodes().isNotEmpty() }
        // The event hands over every field as a string: the ticked checkbox arrives as "true".
        assertEquals(mapOf("name" to "Ann", "email" to "ann@mail.example", "terms" to "true"), asked.single().fields)
        // The app refused the email, so nothing was posted to the API.
        assertTrue(api.bodies("POST /access/form/submit").isEmpty())

        send()
        // Every poll moves the main clock 100 ms, so the unlock animation finishes and RELEASE
        // fires.
        compose.await { compose.mainClock.advanceTimeBy(100); released } // through the unlock animation time
        val body = api.bodies("POST /access/form/submit").single()
        assertEquals("Ann", body.getJSONObject("fields").getString("name"))
        // In the posted body the checkbox is a JSON boolean, not the string the event carried. The
        // hit "h1" comes from the served paywall.
        assertEquals(true, body.getJSONObject("fields").getBoolean("terms"))
        assertEquals("h1", body.getString("hit"))
    }
}
