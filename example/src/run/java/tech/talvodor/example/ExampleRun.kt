package tech.talvodor.example

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs the example's ArticleActivity on Robolectric (the Android host here), with the API at the
 * address given as -Dexample.api, lets the paywall load and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class ExampleRun {
    /**
     * An empty rule starts no activity. The scenario below launches it, and the rule reads the
     * compose content it shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        // When -Dexample.api is unset, the extra is null and the activity falls back to its
        // default address.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleActivity::class.java)
            .putExtra("api_url", System.getProperty("example.api"))
        ActivityScenario.launch<ArticleActivity>(intent).use {
            // A lookup made before any compose content exists throws. runCatching counts that as
            // not ready yet.
            compose.waitUntil(20_000) {
                runCatching { compose.onRoot().printToString().contains("Text") }.getOrDefault(false)
            }
            println("---- what the paywall shows ----")
            println(compose.onRoot().printToString())
        }
    }
}
