/*
 * Connects OkHttp's cookie jar to the WebView CookieManager, keyed by host, so API responses and
 * WebViews share cookies. Unauthorized cookies only trigger a warning, and storage still happens.
 */
package app.network

import android.webkit.CookieManager
import app.log.AccessLogger
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class WebViewCookieJar(cookiesAuthorized: Boolean, logger: AccessLogger) : CookieJar {

    private val cookieManager = CookieManager.getInstance()

    init {
        if (!cookiesAuthorized)
            logger.logWarning("Beware cookies isn't authorized by end user, Paywall usage will be restricted")
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Cookies are stored per host, one setCookie call per cookie.
        cookies.forEach { cookieManager.setCookie(url.host, it.toString()) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookieString = cookieManager.getCookie(url.host)

        return if (!cookieString.isNullOrEmpty()) {
            // Each semicolon-separated fragment is parsed on its own, and fragments that cannot be
            // parsed are dropped.
            cookieString.split(";").mapNotNull { Cookie.parse(url, it) }
        } else emptyList()

    }

}
