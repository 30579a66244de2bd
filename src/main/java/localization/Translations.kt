/*
 * Gives each instance its own editable copies of the French and English texts.
 */
package localization

import texts.EnglishTexts
import texts.FrenchTexts

class Translations {
    val frTranslations = FrenchTexts.texts.toMutableMap()
    val enTranslations = EnglishTexts.texts.toMutableMap()
}
