/*
 * Drives the paths a reader can take through each served widget shown inline: subscription and
 * login links, a question, a discovery link, a newsletter sign-up, a form, and the alternative
 * widget. WidgetScreen serves the JSON and mounts the paywall over an article. It records the seen
 * and release callbacks plus any listeners a test adds, and offers click, type, waitFor and opened
 * as helpers. Each test then checks what the app heard, which URL was opened, and which request
 * bodies FakeApi received.
 */
package tech.talvodor.access

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import okhttp3.mockwebserver.MockResponse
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
import tech.talvodor.access.testing.await
import tech.talvodor.access.testing.paywallJson
import tech.talvodor.core.events.FieldError

/** Shows the served widget inline over an article, as an app does, and records what the app hears. */
internal class WidgetScreen(val compose: AndroidComposeTestRule<*, ComponentActivity>, val api: FakeApi) {
    /**
     * The default listeners in show and the test's own listen block both add to this list, in the
     * order the events arrive.
     */
    val heard = mutableListOf<String>()

    /**
     * The paywall response carries a ptag header of u-42, which later shows up in the subscribe
     * URL and the data-rights email. listen runs after the default listeners are set, so a test
     * can add its own. show returns only after the seen callback.
     */
    fun show(action: String, extra: String = "", listen: Access.() -> Unit = {}) {
        api.answers["POST /access/paywall"] = MockResponse().setBody(paywallJson(action, extra)).addHeader("ptag", "u-42")
        compose.runOnUiThread {
            val parent = FrameLayout(compose.activity).apply { addView(TextView(context).apply { text = "Article" }) }
            compose.activity.setContentView(parent)
            Access("test-app").config(mapOf("api_url" to api.url, "custom_reader_id" to "r1", "unlock_animation_time" to 0))
                .onPaywallSeen { heard += "seen" }
                .onRelease { heard += "release ${it.widget}" }
                .apply(listen)
                .createPaywall(pageType = "premium", viewGroup = parent)
        }
        compose.await { "seen" in heard }
    }

    fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Finds the editable node whose text includes the given label. performTextReplacement swaps
     * out the whole content, so typing again overwrites the earlier value.
     */
    fun type(field: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(value)

    /** The URI of the next activity the screen started with ACTION_VIEW. */
    fun opened(): String? = shadowOf(compose.activity.application).nextStartedActivity
        ?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    /**
     * fetchSemanticsNodes returns an empty list instead of throwing, so await can poll until a
     * text appears.
     */
    fun waitFor(text: String) = compose.await { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WidgetPathsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    private val api = FakeApi()
    private val screen = WidgetScreen(compose, api)

    @After
    fun stop() = api.shutdown()

    @Test
    fun subscriptionButtonAndLoginLinkReportAndOpenTheirUrls() = with(screen) {
        show("subscription") {
            onSubscribeClick { heard += "subscribe ${it.url}" }
            onLoginClick { heard += "login ${it.url}" }
        }
        click("Subscribe")
        // The subscribe URL carries the ptag value. drop(1) skips the seen entry that show
        // recorded first.
        assertEquals("https://news.example/subscribe?u=u-42", opened())
        click("Already a subscriber? Log in")
        assertEquals("https://news.example/login", opened())
        assertEquals(
            listOf("subscribe https://news.example/subscribe?u=u-42", "login https://news.example/login"),
            heard.drop(1)
        )
    }

    @Test
    fun questionAnswerIsReportedSentAndReleases() = with(screen) {
        show("question", """"question": {"id": "q1", "text": "Which topic?", "answers": ["Science", "Sport"]},""") {
            onAnswer { heard += "answer ${it.questionId} ${it.answer}" }
        }
        // One click on an answer is enough: the app hears it, the answer is posted to the q1
        // endpoint, and the widget releases.
        click("Sport")
        compose.await { "release question" in heard }
        assertTrue("answer q1 Sport" in heard)
        assertEquals("Sport", api.bodies("POST /access/question/q1/answer").single().getString("answer"))
    }

    @Test
    fun linkReportsTheClickAndOpensTheLinkUrl() = with(screen) {
        show("link") { onDiscoveryLinkClick { heard += "discovery ${it.url}" } }
        click("Discover")
        // The click opens the link URL and also leads to a release of the link widget.
        assertEquals("https://partner.example/go", opened())
        compose.await { "release link" in heard }
        assertTrue("discovery https://partner.example/go" in heard)
    }

    @Test
    fun newsletterChecksTheEmailShowsListenerErrorsThenRegistersAndReleases() = with(screen) {
        // The listener rejects the first sign-up with an email error and accepts every later one.
        var reject = true
        show("newsletter", """"newsletterId": "nl-1",""") {
            onRegister {
                heard += "register ${it.email} ${it.newsletterId}"
                if (reject) listOf(FieldError("email", "taken")).also { reject = false } else emptyList()
            }
        }
        type("Your email address", "not-an-email")
        // The bad address is flagged while typing, before any sign-up click, and the listener is
        // not called for it.
        waitFor("Please enter a valid email address")
        type("Your email address", "ann@mail.example")
        click("I agree to receive the newsletter by email")
        click("Sign up")
        // The listener's error is shown as this message, and nothing is posted while it stands.
        waitFor("This email address was not accepted")
        assertTrue(api.bodies("POST /access/newsletter/register").isEmpty())

        type("Your email address", "bob@mail.example")
        click("Sign up")
        compose.await { "release newsletter" in heard }
        // The listener ran for both sign-ups, but only the second was posted, with the newsletter
        // id from the served JSON.
        assertEquals(listOf("register ann@mail.example nl-1", "register bob@mail.example nl-1"), heard.filter { it.startsWith("register") })
        val body = api.bodies("POST /access/newsletter/register").single()
        assertEquals("bob@mail.example" to "nl-1", body.getString("email") to body.getString("newsletterId"))
    }

    @Test
    fun formValidatesShowsListenerErrorsThenSubmitsAndReleases() = with(screen) {
        var reject = true
        show("form", """"form": {"fields": [
            {"id": "f1", "type": "text-field", "fieldKey": "name", "fieldName": "name", "fieldType": "text", "fieldLabel": "Name", "fieldRequired": true},
            {"id": "f2", "type": "email-field", "fieldKey": "email", "fieldName": "email", "fieldType": "email", "fieldLabel": "Email", "fieldRequired": true}]},""") {
            onFormSubmit {
                heard += "submit ${it.fields}"
                // The listener rejects the first submit with an error on name and accepts every
                // later one.
                if (reject) listOf(FieldError("name", "Name already used")).also { reject = false } else emptyList()
            }
        }
        click("Send")
        // Sending the empty form shows the required and email messages without calling the
        // listener, which is why only two submits are counted at the end.
        waitFor("This field is required")
        waitFor("Please enter a valid email address")

        type("Name", "Ann")
        type("Email", "ann@mail.example")
        click("Send")
        // Unlike the newsletter, the form shows the listener's message word for word under the
        // field.
        waitFor("Name already used")
        assertTrue(api.bodies("POST /access/form/submit").isEmpty())

        type("Name", "Anna")
        click("Send")
        compose.await { "release form" in heard }
        // Only the accepted submit is posted, and it carries the corrected name.
        assertEquals("Anna", api.bodies("POST /access/form/submit").single().getJSONObject("fields").getString("name"))
        assertEquals(2, heard.count { it.startsWith("submit") })
    }

    @Test
    fun noThanksReportsAndSwapsInTheAlternativeWidget() = with(screen) {
        show("subscription") { onAlternativeClick { heard += "alternative ${it.widget}" } }
        // The alternative click is reported with the name of the widget that was on screen.
        click("No thanks")
        compose.mainClock.advanceTimeBy(600) // the alternative widget comes in after 500 ms
        waitFor("Sign up to read this article")
        assertTrue("alternative subscription" in heard)
    }
}
