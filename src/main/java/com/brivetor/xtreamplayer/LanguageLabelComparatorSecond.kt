/*
 * Orders movie versions exactly like LanguageLabelComparatorFirst: by getLanguageLabel through
 * compareValues, with null labels sorting first.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.MovieVersion

class LanguageLabelComparatorSecond(
    private val activity: MovieDetailsActivity,
) : Comparator<MovieVersion> {
    override fun compare(a: MovieVersion, b: MovieVersion): Int =
        compareValues(activity.getLanguageLabel(a), activity.getLanguageLabel(b))
}
