/*
 * Builds a case-insensitive regex for a leading "|X|" plus spaces, where X is one of the
 * alternatives in MovieRepository.qualityPatternStr.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.CommonUtils

internal object MovieRepositoryPipeWrappedQualityRegex : () -> Regex {
    override fun invoke(): Regex = Regex(
        CommonUtils.concatThree("^\\|(",
        MovieRepository.qualityPatternStr, ")\\|\\s*"),
        RegexOption.IGNORE_CASE
    )
}
