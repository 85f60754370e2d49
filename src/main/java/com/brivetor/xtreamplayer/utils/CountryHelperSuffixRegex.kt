package com.brivetor.xtreamplayer.utils

import java.util.regex.Pattern

internal object CountryHelperSuffixRegex : Function0<Regex> {
    /**
     * Rebuilt on every call; only keys of 2 to 6 characters without spaces can match as trailing
     * tags.
     */
    override fun invoke(): Regex {
        // Longest codes first so the alternation prefers the longest match
        val knownTagsPattern = CountryHelper.NORMALIZE_MAP.keys
            .filter { it.length in 2..6 && !it.contains(' ') }
            .sortedByDescending { it.length }
            .joinToString("|") { Pattern.quote(it) }
        // Matches a bracketed code at the end of a name, e.g. " [XX]"
        return Regex("\\s*[\\[\\(\\{]\\s*(" + knownTagsPattern + ")\\s*[\\]\\)\\}]\\s*$")
    }
}
