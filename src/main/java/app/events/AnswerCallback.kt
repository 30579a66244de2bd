/*
 * Adapts a typed AnswerEvent handler so it can receive the raw map, converting that map with Gson
 * through an intermediate JSON string.
 */
package app.events

import com.google.gson.Gson
import tech.talvodor.access.AnswerEvent

class AnswerCallback(val callback: (AnswerEvent) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(p1: Map<String, Any?>) {

        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, AnswerEvent::class.java)

        this.callback(data)
    }
}
