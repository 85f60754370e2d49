/*
 * Builds a case-insensitive regex for a quality alternative at the end, set off only by at least
 * one whitespace character. For example, "Title X" matches.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.CommonUtils

internal object MovieRepositoryTrailingQualitySpaceRegex : () -> Regex {
    override fun invoke(): Regex = Regex(
        CommonUtils.concatThree("\\s+(",
        MovieRepository.qualityPatternStr,
        ")\\s*$"),
        RegexOption.IGNORE_CASE
    )
}
