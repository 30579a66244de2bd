/*
 * Rebuilds a ClickEvent from the payload map by serialising it to JSON and reading it back, then
 * calls callback with it.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.ClickEvent

class ClickCallback(val callback: (ClickEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, ClickEvent::class.java)

        this.callback(data)
    }
}
