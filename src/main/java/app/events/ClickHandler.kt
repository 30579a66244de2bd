/*
 * Delivers each invocation's map to callback as a ClickEvent, built by writing the map to JSON and
 * parsing that with Gson.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.ClickEvent

class ClickHandler(val callback: (ClickEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, ClickEvent::class.java)

        this.callback(data)
    }
}
