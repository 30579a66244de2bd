/*
 * Holds a name, field values and per-key validity flags; nothing ties the two maps' keys together.
 */
package tech.talvodor.access

data class FormEvent(
    var name: String,
    var fields: Map<String, String>,
    var valid: Map<String, Boolean>
)
