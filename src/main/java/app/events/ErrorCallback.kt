/*
 * Wraps an ErrorEvent handler so it can take raw maps; each map becomes an ErrorEvent through a
 * Gson JSON round trip.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.ErrorEvent

class ErrorCallback(val callback: (ErrorEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, ErrorEvent::class.java)

        this.callback(data)
    }
}
