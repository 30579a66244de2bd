package app.events

import tech.talvodor.access.FormEvent

/**
 * Suspending adapter: the handler may suspend, and its result is returned to the event's sender.
 */
class FormEventContinuation(
    val callback: suspend (FormEvent) -> Any?
) : suspend (Map<String, Any?>) -> Any? {

    override suspend fun invoke(p1: Map<String, Any?>): Any? {
        // FORM_SUBMIT carries the values under "fields" and the widget's action name; each value is
        // handed on as text. It is sent after a passed validation, so a field missing from
        // "valid" counts as valid.
        val fields = (p1["fields"] as? Map<*, *>).orEmpty().entries.associate { "${it.key}" to "${it.value ?: ""}" }
        val valid = fields.mapValues { (key, _) -> (p1["valid"] as? Map<*, *>)?.get(key) as? Boolean ?: true }
        val data = FormEvent("${p1["actionName"] ?: p1["widget"] ?: ""}", fields, valid)

        return callback(data)
    }
}
