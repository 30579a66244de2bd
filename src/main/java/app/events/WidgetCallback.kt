/*
 * Turns each received map into a WidgetEvent by encoding it to JSON and decoding it with Gson,
 * then invokes callback.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.WidgetEvent

class WidgetCallback(val callback: (WidgetEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, WidgetEvent::class.java)

        this.callback(data)
    }
}
