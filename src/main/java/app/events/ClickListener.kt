/*
 * Acts as a map-receiving function that hands callback a ClickEvent decoded from the map through a
 * JSON round trip.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.ClickEvent

class ClickListener(val callback: (ClickEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, ClickEvent::class.java)

        this.callback(data)
    }
}
