package app.events

import com.google.gson.Gson
import tech.talvodor.access.RegisterEvent

/**
 * Suspending adapter whose handler result is returned to the caller after converting the map to
 * RegisterEvent.
 */
class RegisterEventContinuation(
    val callback: suspend (RegisterEvent) -> Any?
) : suspend (Map<String, Any?>) -> Any? {

    override suspend fun invoke(p1: Map<String, Any?>): Any? {
        // REGISTER carries either newsletterId or passId; the other one is left empty.
        val json = Gson().toJson(mapOf("newsletterId" to "", "passId" to "") + p1)
        val data = Gson().fromJson(json, RegisterEvent::class.java)

        return callback(data)
    }
}
