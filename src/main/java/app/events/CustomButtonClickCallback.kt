/*
 * Converts the incoming map to a CustomButtonClickEvent (Gson writes it as JSON, then parses that
 * into the class) and forwards it to callback.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.CustomButtonClickEvent

class CustomButtonClickCallback(val callback: (CustomButtonClickEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, CustomButtonClickEvent::class.java)

        this.callback(data)
    }
}
