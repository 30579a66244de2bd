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

    fun addText(key: String, value: String, production: Boolean? = null, locale: String? = null) {
        val selectedLocale = locale ?: config.locale

        // Once a key is marked by a production write, later calls never overwrite it.
        if (addedKeys.contains(key)) return

        (when (selectedLocale) {
            "en" -> translations.enTranslations
            "fr" -> translations.frTranslations
            else -> translations.enTranslations
        })[key] = value

        // Only production writes lock a key, so other values can still be replaced.
        if (production == true)
            addedKeys.add(key)
    }
}
