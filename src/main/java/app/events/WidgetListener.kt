/*
 * Hands callback a WidgetEvent obtained by serialising the incoming map to JSON and deserialising
 * it with a fresh Gson.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.WidgetEvent

class WidgetListener(val callback: (WidgetEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, WidgetEvent::class.java)

        this.callback(data)
    }
}
