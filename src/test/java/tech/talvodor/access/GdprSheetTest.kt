/*
 * Opens the personal-data sheet from a served widget through WidgetScreen, on a screen fixed at
 * 411 by 891 dp. The newsletter test follows the opt-in link, opens two info tooltips, checks the
 * email intent behind the rights button, and checks that the data policy link both opens its URL
 * and reaches the app's listener. The pass test checks only that the sheet shows the pass widget's
 * own purpose text.
 */
package tech.talvodor.access

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.talvodor.access.testing.FakeApi

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GdprSheetTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val api = FakeApi()
    private val screen = WidgetScreen(compose, api)

    @After
    fun stop() = api.shutdown()

    @Test
    fun optinLinkOpensTheSheetWithTooltipsRightsEmailAndDataPolicy() = with(screen) {
        // The listener is added through show's listen block, so its entry lands in the same heard
        // list the screen fills.
        show("newsletter") { onDataPolicyClick { heard += "policy ${it.url}" } }
        click("How is my data used?")
        waitFor("Your personal data")
        waitFor("Sending you the newsletter")

        // Info icons in order: processor link, rights tooltip, conformity tooltip.
        compose.onAllNodesWithContentDescription("Info")[1].performClick()
        waitFor("Sends us an email with your request")
        compose.onAllNodesWithContentDescription("Info")[2].performClick()
        waitFor("Your data is processed in line with the General Data Protection Regulation")

        click("Exercise my rights")
        // Robolectric records each activity the app starts, and nextStartedActivity returns the
        // next one not yet read. The user ID in the body is the u-42 that WidgetScreen.show sends
        // in the ptag header.
        val mail = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("data@acme.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("My user ID: u-42"))

        click("Data policy")
        // opened() reads the view intent started by this click, and heard shows that the listener
        // got the same URL.
        assertEquals("https://news.example/privacy", opened())
        assertTrue("policy https://news.example/privacy" in heard)
    }

    @Test
    fun passWidgetOpensTheSheetWithThePassTexts() = with(screen) {
        show("pass")
        click("How is my data used?")
        waitFor("Giving you access to the content and sending you our news")
    }
}
