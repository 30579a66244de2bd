package app.api

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit
import app.log.AccessLogger
import app.log.LogCategory
import app.network.WebViewCookieJar
import tech.talvodor.core.config.AccessConfig

/**
 * Low-level HTTP client via OkHttp.
 * Supports configurable cookies via [WebViewCookieJar], timeouts, and interceptors.
 */
class NetworkClient(
    config: AccessConfig,
    private val logger: AccessLogger,
) {

    private val httpClient: OkHttpClient

    init {
        val interceptors = mutableListOf<Interceptor>()
        val cookiesEnabled = config.cookiesEnabled
        // The jar is built from the same flag that decides whether it is installed; with cookies
        // disabled it is never attached, so OkHttp keeps its default of sending and storing no
        // cookies.
        val cookieJar = WebViewCookieJar(
            cookiesAuthorized = cookiesEnabled,
            logger = logger
        )

        // Connect and read waits are each capped at 10 seconds, and OkHttp may retry a request on
        // its own when the connection fails.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        if (cookiesEnabled) {
            clientBuilder.cookieJar(cookieJar)
        }

        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }

        httpClient = clientBuilder.build()
    }

    /**
     * Execute an HTTP request.
     * Returns null on non-2xx responses and on network errors, which are logged.
     * Runs on Dispatchers.IO as OkHttp blocking calls block the thread.
     */
    suspend fun execute(request: Request): Response? = withContext(Dispatchers.IO) {
        var response: Response? = null
        try {
            response = httpClient.newCall(request).execute()
            
            if (!response.isSuccessful) {
                // peekBody copies the error body, so the text can be logged; the response is then
                // closed, which releases its connection.
                val msg = response.peekBody(Long.MAX_VALUE).string()
                logger.logWarning(msg)
                response.close()
                response = null
            }
        } catch (e: Exception) {
            // Some exceptions carry no message, so toString is used instead to keep the class name
            // in the log line.
            val msg = e.message ?: e.toString()
            logger.logError(msg, LogCategory.NETWORK)
        }
        response
    }

}
