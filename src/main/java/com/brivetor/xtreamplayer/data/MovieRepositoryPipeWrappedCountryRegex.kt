/*
 * Builds a case-insensitive regex for a leading "|X|" plus spaces, where X is one of the
 * alternatives in MovieRepository.countryPatternStr.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.CommonUtils

internal object MovieRepositoryPipeWrappedCountryRegex : () -> Regex {
    override fun invoke(): Regex = Regex(
        CommonUtils.concatThree("^\\|(",
        MovieRepository.countryPatternStr, ")\\|\\s*"),
        RegexOption.IGNORE_CASE
    )
}
