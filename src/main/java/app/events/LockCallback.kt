/*
 * Builds a LockEvent from the map's entries with Gson serialisation followed by deserialisation,
 * then passes it on to callback.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.LockEvent

class LockCallback(val callback: (LockEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, LockEvent::class.java)

        this.callback(data)
    }
}
