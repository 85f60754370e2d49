/*
 * Builds a case-insensitive regex for a quality alternative in brackets at the end, such as "Title
 * (X)". The brackets may be square, round or curly, and need not pair.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.CommonUtils

internal object MovieRepositoryTrailingQualityBracketRegex : () -> Regex {
    override fun invoke(): Regex = Regex(
        CommonUtils.concatThree("\\s*[\\[\\(\\{]\\s*(",
        MovieRepository.qualityPatternStr,
        ")\\s*[\\]\\)\\}]\\s*$"),
        RegexOption.IGNORE_CASE
    )
}
