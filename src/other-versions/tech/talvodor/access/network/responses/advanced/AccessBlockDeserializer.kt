/*
 * Gson deserializer that turns one JSON block object into a T0, choosing the concrete class from
 * its "type" string. Common fields are read first, then the when branch picks the constructor.
 */
package tech.talvodor.access.network.responses.advanced

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import tech.talvodor.a.E1
import tech.talvodor.a.T0
import tech.talvodor.a.r1
import tech.talvodor.a.s1

class AccessBlockDeserializer : JsonDeserializer<T0> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): T0 {
        // The element must be a JSON object with string "id" and "type" entries, or these reads
        // throw.
        val jsonObject = json.asJsonObject

        // Common fields
        val id: String = jsonObject.get("id").asString
        val type: String = jsonObject.get("type").asString

        // Settings and styles go through the context so Gson's registered adapters handle them.
        val settings: r1? = context.deserialize(jsonObject.get("settings"), r1::class.java)
        val styles: s1? = context.deserialize(jsonObject.get("styles"), s1::class.java)

        // Unrecognised types become E1 instead of failing, and each item keeps the raw type
        // string.
        return when (type) {
            "dynamic-text" -> {
                BlockDynamicTextItem(id, type, settings, styles)
            }

            "dynamic-widget" -> {
                BlockDynamicWidgetItem(id, type, settings, styles)
            }

            "dynamic-action" -> {
                BlockDynamicActionItem(id, type, settings, styles)
            }

            "dynamic-links" -> {
                BlockDynamicLinksItem(id, type, settings, styles)
            }
            "dynamic-title" -> {
                // Parse headingLevel for dynamic-title
                val headingLevel = jsonObject.get("headingLevel")?.takeUnless { it.isJsonNull }?.asString ?: "h3"
                // A missing or JSON-null headingLevel becomes "h3".
                BlockDynamicTitleItem(headingLevel, id, type, settings, styles)
            }

            else -> E1(id, type, settings, styles)
        }
    }
}
