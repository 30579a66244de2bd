/*
 * Returns the named member of a Gson object as a string.
 */
package app.json

import com.google.gson.JsonObject

internal object JsonUtils {

    fun getString(jsonObject: JsonObject, key: String): String {
        return jsonObject.get(key).asString
    }

}
