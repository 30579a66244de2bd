/*
 * Feeds callback a UserEvent that Gson reads from the map's JSON form; map keys naming no
 * UserEvent field are ignored.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.UserEvent

class UserCallback(val callback: (UserEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, UserEvent::class.java)

        this.callback(data)
    }
}
