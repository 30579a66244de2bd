/*
 * Covers the View-based ways of showing the paywall: over a view inside a ConstraintLayout, as a
 * bottom sheet, as a returned view, and the gate that decides whether anything shows. Each test
 * sets the served JSON on FakeApi, builds a layout on the UI thread, and calls a create method on
 * an Access from access(). It then checks the callbacks recorded in heard and the requests FakeApi
 * saw. The ConstraintLayout tests check that a FrameLayout takes the target view's slot and
 * constraints, and that release puts the children and constraints back.
 */
package tech.talvodor.access

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.talvodor.access.testing.FakeApi
import tech.talvodor.access.testing.await
import tech.talvodor.access.testing.paywallJson

/** The bottom sheet, the returned view, the paywall over a view in a parent, its release, and the show/hide gate. */
@RunWith(RobolectricTestRunner::class)
class PaywallModesTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val api = FakeApi()
    /**
     * access() fills this list and present() clears it, so each gate case sees only its own
     * events.
     */
    private val heard = mutableListOf<String>()

    @After
    fun stop() = api.shutdown()

    /**
     * Map.plus with pairs replaces existing keys, so a test's pairs can override the defaults as
     * well as add to them.
     */
    private fun access(vararg config: Pair<String, Any>) =
        Access("test-app").config(mapOf("api_url" to api.url, "unlock_animation_time" to 0) + config)
            .onLock { heard += "lock" }
            .onReady { heard += "ready ${it.widget}" }
            .onPaywallSeen { heard += "seen ${it.widget}" }
            .onRelease { heard += "release ${it.widget}" }

    private fun shown(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    /** Lets the load and the composition run for a while, for checks that something does not happen. */
    private fun settle() {
        // Waits first for the load request, then for half a second of wall time, so anything that
        // would follow the load has had time to happen before the test checks that it did not.
        compose.await { api.requests.any { it.first == "POST /access/paywall" } }
        val end = System.currentTimeMillis() + 500
        compose.await { System.currentTimeMillis() > end }
    }

    @Test
    fun paywallOverViewInConstraintLayoutShowsThenReleaseGivesBackTheLayout() {
        api.paywall = paywallJson("gift")
        lateinit var parent: ConstraintLayout
        lateinit var article: LinearLayout
        // These are the ids of the header, the article and the footer. The footer is constrained
        // below the article, so the release check can see that its anchor survives.
        val ids = IntArray(3) { View.generateViewId() }
        compose.runOnUiThread {
            parent = ConstraintLayout(compose.activity)
            article = LinearLayout(compose.activity).apply { id = ids[1] }
            parent.addView(View(compose.activity).apply { id = ids[0] },
                ConstraintLayout.LayoutParams(100, 50).apply { topToTop = ConstraintLayout.LayoutParams.PARENT_ID })
            parent.addView(article, ConstraintLayout.LayoutParams(100, 300).apply { topToBottom = ids[0] })
            parent.addView(View(compose.activity).apply { id = ids[2] },
                ConstraintLayout.LayoutParams(100, 50).apply { topToBottom = ids[1] })
            compose.activity.setContentView(parent)
            // The 40 is the share of the article the paywall covers, as the assertion below shows.
            access("custom_reader_id" to "r1").createPaywall("premium", 40, article)
        }
        compose.await { heard.any { it.startsWith("seen") } }
        assertEquals(listOf("lock", "ready gift", "seen gift"), heard)
        // The wrapper takes the article's place at index 1 and holds the article as its first
        // child, with the paywall's ComposeView second.
        val wrapper = parent.getChildAt(1) as FrameLayout
        assertEquals(article, wrapper.getChildAt(0))
        // The paywall starts 60 % down the 300 px article: over its lower 40 %.
        assertEquals(180, ((wrapper.getChildAt(1) as ComposeView).layoutParams as ViewGroup.MarginLayoutParams).topMargin)

        compose.onNodeWithText("Read the article").performClick()
        // After the release click, a PUT reloads the paywall, and its body carries the page type
        // and reader id checked below.
        compose.await { api.requests.any { it.first == "PUT /access/paywall" } }
        assertEquals("release gift", heard.last())
        // The child ids are back in their original order, so the wrapper is gone and the article
        // is back at index 1.
        assertEquals(ids.toList(), (0 until parent.childCount).map { parent.getChildAt(it).id })
        val params = article.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(300, params.height)
        // The footer's anchor is still the article's id after release.
        assertEquals(ids[1], (parent.getChildAt(2).layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        val reload = api.bodies("PUT /access/paywall").single()
        assertEquals("premium", reload.getString("type"))
        assertEquals("r1", reload.getString("rid"))
    }

    @Test
    fun paywallOverViewInConstraintLayoutTakesItsAnchorsWhateverTheChildOrder() {
        api.paywall = paywallJson("gift")
        lateinit var parent: ConstraintLayout
        val ids = IntArray(2) { View.generateViewId() }
        compose.runOnUiThread {
            parent = ConstraintLayout(compose.activity)
            // The article comes first among the children but sits below the header on screen.
            val article = LinearLayout(compose.activity).apply { id = ids[0] }
            parent.addView(article, ConstraintLayout.LayoutParams(100, 300).apply { topToBottom = ids[1] })
            parent.addView(View(compose.activity).apply { id = ids[1] },
                ConstraintLayout.LayoutParams(100, 50).apply { topToTop = ConstraintLayout.LayoutParams.PARENT_ID })
            compose.activity.setContentView(parent)
            access().createPaywall("premium", 40, article)
        }
        compose.await { heard.any { it.startsWith("seen") } }
        // The wrapper sits at index 0, where the article was, and takes the article's topToBottom
        // anchor on the header.
        val wrapper = parent.getChildAt(0) as FrameLayout
        assertEquals(ids[1], (wrapper.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        val header = parent.getChildAt(1).layoutParams as ConstraintLayout.LayoutParams
        // The header's own constraints are left exactly as they were.
        assertEquals(listOf(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET), listOf(header.topToTop, header.topToBottom))
    }

    @Test
    fun bottomSheetOpensStaysOpenAndDismissReachesTheApp() {
        api.paywall = paywallJson("restriction")
        var dismissed = 0
        compose.runOnUiThread {
            val root = FrameLayout(compose.activity)
            compose.activity.setContentView(root)
            // The dismiss reaches both the onDismissBottomSheet listener and the lambda passed to
            // createBottomSheetPaywall, and the test checks both.
            access().onDismissBottomSheet { heard += "dismiss" }
                .createBottomSheetPaywall("premium", root) { dismissed++ }
        }
        compose.await { shown("Subscribe") }
        assertEquals("lock", heard.first())
        settle()
        // The sheet is still displayed after settling, so it does not close by itself once loaded.
        compose.onNodeWithText("Subscribe").assertIsDisplayed()
        compose.onNodeWithContentDescription("Close Bottom Sheet").performClick()
        compose.await { dismissed == 1 }
        assertTrue("dismiss" in heard)
    }

    @Test
    fun returnedViewOnceAddedShowsThePaywall() {
        api.paywall = paywallJson("restriction")
        compose.runOnUiThread {
            // The returned view is nullable, and !! makes the test fail at once if no view comes
            // back.
            val view = access().returnPaywallView("premium", compose.activity)!!
            compose.activity.setContentView(FrameLayout(compose.activity).apply { addView(view) })
        }
        compose.await { shown("Subscribe") && "ready restriction" in heard }
        assertEquals("lock", heard.first())
    }

    /**
     * The requests and events are cleared so that each gate case is checked against its own load
     * only.
     */
    private fun present(json: String, page: String, vararg config: Pair<String, Any>) {
        api.paywall = json
        api.requests.clear()
        heard.clear()
        compose.runOnUiThread {
            val scroll = ScrollView(compose.activity).apply { addView(LinearLayout(compose.activity)) }
            compose.activity.setContentView(scroll)
            access(*config).createPaywall(page, viewGroup = scroll)
        }
    }

    /**
     * Replaces the context fields in the served JSON. It depends on paywallJson printing exactly
     * this text, spacing included, because otherwise replace changes nothing.
     */
    private fun context(type: String, value: String) =
        paywallJson("restriction").replace(""""contextType": "page", "contextValue": "premium"""", """"contextType": "$type", "contextValue": "$value"""")

    @Test
    fun gateShowsPremiumFreeContentForcedWidgetAndAdvancedContext() {
        // Three cases in which the gate shows the widget on a page of type "free": a content
        // context of free, a widget forced through the config, and an advanced context.
        val cases = listOf(
            Triple("free content", context("content", "free"), arrayOf<Pair<String, Any>>()),
            Triple("forced widget", paywallJson("restriction"), arrayOf<Pair<String, Any>>("force_widget" to "restriction")),
            Triple("advanced context", context("advanced", "x"), arrayOf<Pair<String, Any>>()),
        )
        for ((name, json, config) in cases) {
            present(json, "free", *config)
            compose.await { shown("Subscribe") }
            assertEquals(name, "lock", heard.firstOrNull())
            // forcedWidget in the load body is the forced widget's name, or "" when no
            // force_widget is configured.
            assertEquals(name, config.firstOrNull()?.second ?: "", api.bodies("POST /access/paywall").single().getString("forcedWidget"))
        }
    }

    @Test
    fun gateShowsNothingOnOtherFreePagesAndHandledActionHidesAtOnce() {
        // A content context of premium on a free page shows nothing, and no callback fires at all,
        // not even lock.
        present(context("content", "premium"), "free")
        settle()
        assertFalse(shown("Subscribe"))
        assertEquals(emptyList<String>(), heard)

        // "disabled" is handled: no widget, and (by the first commit's rule) no release or reload.
        present(paywallJson("disabled"), "premium")
        settle()
        assertFalse(shown("Subscribe"))
        assertFalse(heard.any { it.startsWith("ready") || it.startsWith("release") })
        assertFalse(api.requests.any { it.first == "PUT /access/paywall" })
    }
}
