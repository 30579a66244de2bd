/*
 * Replaces a regex match with its last character upper-cased in the root locale. An empty match
 * makes last() throw.
 */
package format

import java.util.Locale
import kotlin.text.MatchResult

class MatchToUpperCase : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        return match.value.last().toString().uppercase(Locale.ROOT)
    }

    companion object {
        val instance: MatchToUpperCase = MatchToUpperCase()
    }
}
