package localization

import app.collections.OrderedMapHolder
import tech.talvodor.core.config.AccessConfig

class TextStore {
    var translations: Translations = Translations()
    private val addedKeys: MutableList<String> = mutableListOf()
    /**
     * This must be set before addText is called without a locale, or it throws.
     */
    lateinit var config: AccessConfig
    var variables: OrderedMapHolder? = null

    fun addText(key: String, value: String, readOnly: Boolean? = null, locale: String? = null) {
        val selectedLocale = locale ?: config.locale
        // Locks are kept per locale, so a read-only text in one language leaves the other free.
        val lockKey = (if (selectedLocale == "fr") "fr:" else "en:") + key

        // Once a key is marked by a read-only write, later calls never overwrite it.
        if (addedKeys.contains(lockKey)) return

        (when (selectedLocale) {
            "en" -> translations.enTranslations
            "fr" -> translations.frTranslations
            else -> translations.enTranslations
        })[key] = value

        // Only read-only writes lock a key, so other values can still be replaced.
        if (readOnly == true)
            addedKeys.add(lockKey)
    }

    /**
     * The text of the key in the configured locale (English for any locale but "fr"), or the key
     * itself when none is known; each "{name}" of a variable is filled with its value.
     */
    fun getText(key: String): String {
        val text = (if (config.locale == "fr") translations.frTranslations else translations.enTranslations)[key] ?: key
        return (variables?.entries as Map<*, *>?)?.entries?.fold(text) { result, entry -> result.replace("{${entry.key}}", "${entry.value}") } ?: text
    }
}
