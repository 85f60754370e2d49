/*
 * Builds a case-insensitive regex for a country alternative at the start, followed by one
 * separator character and optional spaces. For example, "X - Title" loses "X - ".
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.CommonUtils

internal object MovieRepositoryPrefixCountryRegex : () -> Regex {
    override fun invoke(): Regex = Regex(
        CommonUtils.concatThree("^(",
        MovieRepository.countryPatternStr,
        ")\\s*[|:\u2010-\u2015~>/\u258e\u2503\u2502\u2551\u2506\u2507\\-]\\s*"),
        RegexOption.IGNORE_CASE
    )
}
