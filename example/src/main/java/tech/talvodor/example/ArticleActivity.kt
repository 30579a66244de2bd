/*
 * Builds an article screen from plain platform views and attaches a "premium" paywall to the
 * ScrollView holding it. The API address and reader id come from the launching intent's extras,
 * with local fallbacks when an extra is absent. Every paywall event gets a listener that prints
 * its name and payload. The Access instance is assigned in onCreate and released in onDestroy, so
 * it must be set before onDestroy can run.
 */
package tech.talvodor.example

import androidx.activity.ComponentActivity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import tech.talvodor.access.Access
import tech.talvodor.access.onAlternativeClick
import tech.talvodor.access.onAnswer
import tech.talvodor.access.onCustomButtonClick
import tech.talvodor.access.onDataPolicyClick
import tech.talvodor.access.onDestroy
import tech.talvodor.access.onDiscoveryLinkClick
import tech.talvodor.access.onError
import tech.talvodor.access.onFormSubmit
import tech.talvodor.access.onIdentityAvailable
import tech.talvodor.access.onLock
import tech.talvodor.access.onLoginClick
import tech.talvodor.access.onPaywallSeen
import tech.talvodor.access.onReady
import tech.talvodor.access.onRegister
import tech.talvodor.access.onRelease
import tech.talvodor.access.onSubscribeClick

/** An app's article screen: the article in a ScrollView, with the paywall of a premium page over it. */
class ArticleActivity : ComponentActivity() {
    /**
     * Lateinit: reading it before onCreate assigns it throws UninitializedPropertyAccessException,
     * so onDestroy relies on onCreate having run first.
     */
    private lateinit var access: Access

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val article = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        article.addView(TextView(this).apply { text = "The city votes on its new tramway"; textSize = 24f })
        // it counts from 0, so the six paragraphs read "Paragraph 1" through "Paragraph 6".
        repeat(6) { article.addView(TextView(this).apply { text = "Paragraph ${it + 1} of the article: the council met on Monday to weigh the route, the cost and the timetable." }) }
        // A ScrollView takes a single child, so the title and paragraphs go into one LinearLayout
        // first; this ScrollView, not the LinearLayout, is the viewGroup handed to createPaywall.
        val scrollView = ScrollView(this).apply { addView(article) }
        setContentView(scrollView)

        // A missing extra makes getStringExtra return null, which the elvis fallbacks replace.
        // This covers ExampleRun when -Dexample.api is unset. onRegister and onFormSubmit must
        // return a list; an empty list from onFormSubmit reports no field errors, so the form goes
        // on to submit, as AdvancedPaywallTest shows.
        access = Access("example-app")
            .config("api_url", intent.getStringExtra("api_url") ?: "http://127.0.0.1:8089/api/v3")
            .config("custom_reader_id", intent.getStringExtra("reader") ?: "example-reader")
            .onIdentityAvailable { println("event IDENTITY_AVAILABLE $it") }
            .onLock { println("event LOCK $it") }
            .onReady { println("event READY $it") }
            .onPaywallSeen { println("event PAYWALL_SEEN $it") }
            .onRelease { println("event RELEASE $it") }
            .onSubscribeClick { println("event SUBSCRIBE_CLICK $it") }
            .onLoginClick { println("event LOGIN_CLICK $it") }
            .onDiscoveryLinkClick { println("event DISCOVERY_LINK_CLICK $it") }
            .onAlternativeClick { println("event ALTERNATIVE_CLICK $it") }
            .onDataPolicyClick { println("event DATA_POLICY_CLICK $it") }
            .onAnswer { println("event ANSWER $it") }
            .onCustomButtonClick { println("event CUSTOM_BUTTON_CLICK $it") }
            .onError { println("event ERROR $it") }
            .onDestroy { println("event DESTROY") }
            .onRegister { println("event REGISTER $it"); emptyList() }
            .onFormSubmit { println("event FORM_SUBMIT $it"); emptyList() }
            .createPaywall(pageType = "premium", viewGroup = scrollView)
    }

    override fun onDestroy() {
        // destroy runs the DESTROY listeners, so "event DESTROY" prints here, before the activity
        // itself is torn down.
        access.destroy()
        super.onDestroy()
    }
}
