/*
 * Writes Android log lines under one tag, prefixed by category. Info and warning lines appear only
 * when config.debug is set.
 */
package app.log

import android.util.Log
import tech.talvodor.core.config.AccessConfig

class AccessLogger(
    val config: AccessConfig
) {
    fun logInfo(message: String) {
        val category = LogCategory.ACCESS
        if (config.debug)
            Log.i("Talvodor/Access", "$category: $message")
    }

    fun logWarning(message: String) {
        val category = LogCategory.ACCESS
        if (config.debug)
            Log.w("Talvodor/Access", "$category: $message")
    }

    // Errors are always printed, whatever config.debug says.
    fun logError(message: String, category: LogCategory = LogCategory.ACCESS) {
        Log.e("Talvodor/Access", "$category: $message")
    }

    /**
     * Short alias that forwards to logError with an explicit category.
     */
    fun e(message: String, category: LogCategory) = logError(message, category)
}
