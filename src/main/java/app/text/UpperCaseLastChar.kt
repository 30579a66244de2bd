/*
 * Maps a regex match to its last character uppercased, so "ab" gives "B".
 */
package app.text

internal object UpperCaseLastChar : (MatchResult) -> String {
    override fun invoke(result: MatchResult): String = result.value.last().toString().uppercase()
}
