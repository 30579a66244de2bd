/*
 * Holds paywall style settings with defaults that can be overwritten by key name. `setVal` turns a
 * snake_case key into camelCase and finds the matching declared field by reflection. It rejects
 * color values whose text is not exactly 7 characters, then sets the field. A read-only set also
 * locks that key. `setFromApi` feeds every entry of an API response through `setVal` without
 * locking. `reset` unlocks all keys but keeps the current values.
 */
package tech.talvodor.core.styles

import com.google.gson.Gson
import app.log.AccessLogger
import app.log.LogCategory
import tech.talvodor.core.network.responses.PaywallStylesResponse

data class AccessStyles(
    private var layout: String = "portrait",

    var buttonColor: String = "#000A24",
    private var buttonHoverColor: String = "#556677",
    private var skinColor: String = "#000A24",
    private var premiumColor: String = "#AA5D00",
    var unlockedColor: String = "#168217",

    var brandLogo: String = "",
    private var brandCover: String = "",

    private var customCss: String = "",
    private val logger: AccessLogger,
) {
    /**
     * Holds camelCase keys that later `setVal` calls may no longer change.
     */
    private val readOnlyList: MutableList<String> = mutableListOf()

    fun setVal(key: String, value: Any?, readOnly: Boolean?): Boolean {
        val keyCamelized = snakeToCamelCase(key)
        value?.let {
            // A locked key is skipped and the call returns false.
            if (keyCamelized !in readOnlyList) {
                // The style key is matched against this class's property names via reflection
                this::class.java.declaredFields.firstOrNull { it.name == keyCamelized }?.let { field ->
                    // Check if color format is correct
                    if (field.name.contains("Color") && value.toString().length != 7) {
                        logger.e("Invalid color format for $key: $value", LogCategory.ACCESS)
                        return false
                    }
                    field.set(this, value)
                    // Only a read-only set locks the key, and the check above keeps the key from
                    // being added twice.
                    if (readOnly == true) readOnlyList.add(keyCamelized)
                    return true
                }
            }
        }
        // Also reached when the value is null or no field matches the key.
        return false
    }

    fun setFromApi(styles: PaywallStylesResponse) {
        val gson = Gson()
        // The round trip through JSON gives a map keyed by the response's JSON names. Gson leaves
        // out null fields by default, so those never reach `setVal`.
        val stylesMap = gson.fromJson(gson.toJson(styles), Map::class.java)
        for ((key, value) in stylesMap) {
            setVal(key as String, value, false)
        }
    }

    fun reset() {
        readOnlyList.clear()
    }

    private fun snakeToCamelCase(input: String): String {
        // Example: "Button_Hover_Color" is lowercased to "button_hover_color", then each
        // underscore and the letter after it become one capital letter, giving "buttonHoverColor".
        val pattern = "_[a-z]".toRegex()
        return input.lowercase().replace(pattern) { match ->
            match.value.replace("_", "").uppercase()
        }
    }
}
