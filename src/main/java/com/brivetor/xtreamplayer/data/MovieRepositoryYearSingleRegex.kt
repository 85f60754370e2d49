/*
 * Builds a regex for a trailing 19xx or 20xx year. The parentheses are optional, so both "Title
 * (2010)" and "Title 1987" match.
 */
package com.brivetor.xtreamplayer.data

internal object MovieRepositoryYearSingleRegex : () -> Regex {
    override fun invoke(): Regex = Regex("\\s*\\(?(19|20)\\d{2}\\)?\\s*$")
}
