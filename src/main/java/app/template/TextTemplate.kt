/*
 * Replaces each "{key}" with its value in map order, so "Hi {name}" with name→Ann gives "Hi Ann".
 */
package app.template

internal abstract class TextTemplate {
    companion object {
        fun replacePlaceholders(text: String, replaces: Map<String, String>): String {
            var result = text

            replaces.forEach {
                result = result.replace("{${it.key}}", it.value)
            }

            return result
        }
    }
}
