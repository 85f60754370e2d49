/*
 * Builds a case-insensitive regex for a separator and a quality alternative at the end, such as
 * "Title : X". The ASCII hyphen is left out, as in the trailing country regex.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.CommonUtils

internal object MovieRepositoryTrailingQualitySeparatorRegex : () -> Regex {
    override fun invoke(): Regex = Regex(
        CommonUtils.concatThree("\\s*[|:\u2010-\u2015~>/\u258e\u2503\u2502\u2551\u2506\u2507]\\s*(",
        MovieRepository.qualityPatternStr,
        ")\\s*$"),
        RegexOption.IGNORE_CASE
    )
}
