/*
 * Drives the Compose API against FakeApi. AccessProvider points the client at the fake server, and
 * Snippet, Paywall and RestrictedContent beneath it react to one paywall's lock and release.
 * screen renders the widget with a keyed teaser/story pair and an "other" pair, then waits for the
 * served gift widget. It checks the lock, clicks the widget's button, and checks that release
 * swaps the teaser for the full story. The last test removes the Paywall and puts it back to count
 * its callbacks.
 */
package tech.talvodor.access

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.talvodor.access.compose.AccessProvider
import tech.talvodor.access.compose.Paywall
import tech.talvodor.access.compose.RestrictedContent
import tech.talvodor.access.compose.Snippet
import tech.talvodor.access.testing.FakeApi
import tech.talvodor.access.testing.await
import tech.talvodor.access.testing.paywallJson

/** AccessProvider with Snippet, Paywall and RestrictedContent around a release by the reader. */
@RunWith(RobolectricTestRunner::class)
class ComposeApiTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val api = FakeApi()
    /**
     * These counters are bumped only by the onLocked and onReleased callbacks, and the tests read
     * them after await returns.
     */
    private var locked = 0
    private var released = 0

    @After
    fun stop() = api.shutdown()

    private fun screen(key: String?) {
        api.paywall = paywallJson("gift")
        compose.setContent {
            AccessProvider("test-app", config = mapOf("api_url" to api.url, "unlock_animation_time" to 0)) {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    Snippet(key) { Text("Teaser") }
                    Snippet("other") { Text("Other teaser") }
                    // The Paywall gets the same key as the first Snippet and RestrictedContent,
                    // including null in the first test.
                    Paywall(key = key, onLocked = { locked++ }, onReleased = { released++ })
                    RestrictedContent(key) { Text("Full story") }
                    RestrictedContent("other") { Text("Other story") }
                }
            }
        }
        // Seeing the widget's button text means the served paywall has loaded and rendered.
        compose.await { exists("Read the article") }
        compose.onNodeWithText("Teaser").assertExists()
        compose.onNodeWithText("Full story").assertDoesNotExist()
        // onLocked has run exactly once by the time the widget is visible.
        assertEquals(1, locked)
        compose.onNodeWithText("Read the article").performClick()
        compose.await { released == 1 }
        compose.onNodeWithText("Full story").assertExists()
        compose.onNodeWithText("Teaser").assertDoesNotExist()
    }

    /**
     * An assertExists failure becomes false here, so await can poll the check instead of failing
     * on the first try.
     */
    private fun exists(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    @Test
    fun releaseSwapsTheSnippetForTheRestrictedContent() = screen(null)

    @Test
    fun keyedReleaseChangesOnlyTheMatchingSnippetAndContent() {
        screen("main")
        // A release keyed "main" leaves the "other" teaser shown and the other story hidden.
        compose.onNodeWithText("Other teaser").assertExists()
        compose.onNodeWithText("Other story").assertDoesNotExist()
    }

    @Test
    fun paywallThatLeavesAndComesBackHearsEachEventOnce() {
        api.paywall = paywallJson("gift")
        // Because shown is snapshot state, changing it recomposes the provider's content and
        // removes or re-adds the Paywall.
        var shown by mutableStateOf(true)
        compose.setContent {
            AccessProvider("test-app", config = mapOf("api_url" to api.url, "unlock_animation_time" to 0)) {
                if (shown) Paywall(onLocked = { locked++ }, onReleased = { released++ })
            }
        }
        compose.await { exists("Read the article") }
        shown = false
        compose.await { !exists("Read the article") }
        shown = true
        // Waiting for a second onLocked checks that the re-added Paywall locks again on its own.
        compose.await { exists("Read the article") && locked >= 2 }
        compose.onNodeWithText("Read the article").performClick()
        compose.await { released > 0 }
        // The two entries brought two locks, and the single click brought one release. Removing
        // the Paywall triggered neither a release nor a third lock.
        assertEquals(listOf(2, 1), listOf(locked, released))
    }
}
