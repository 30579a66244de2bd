/*
 * Turns a raw event map into an AlternativeClickEvent by a Gson round trip through JSON, then
 * passes it to callback.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.AlternativeClickEvent

class AlternativeClickCallback(val callback: (AlternativeClickEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, AlternativeClickEvent::class.java)

        this.callback(data)
    }
}
