package app.events

import com.google.gson.Gson
import tech.talvodor.access.FormEvent

/**
 * Suspending adapter: the handler may suspend, and its result is returned to the event's sender.
 */
class FormEventContinuation(
    val callback: suspend (FormEvent) -> Any?
) : suspend (Map<String, Any?>) -> Any? {

    override suspend fun invoke(p1: Map<String, Any?>): Any? {
        val json = Gson().toJson(p1)
        val data = Gson().fromJson(json, FormEvent::class.java)

        return callback(data)
    }
}
