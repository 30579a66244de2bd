/*
 * Decodes the map into a ClickEvent via Gson JSON and, unlike the Unit-returning handlers, returns
 * callback's result to its caller.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.ClickEvent

class ClickResultCallback(val callback: (ClickEvent) -> Any?) : (Map<String, Any?>) -> Any? {
    override fun invoke(p1: Map<String, Any?>): Any? {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, ClickEvent::class.java)

        return this.callback(data)
    }
}
