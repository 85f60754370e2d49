/*
 * Orders movie versions by the activity's language label for each, via compareValues, so a null
 * label sorts before any non-null one.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.MovieVersion

class LanguageLabelComparatorFirst(
    private val activity: MovieDetailsActivity,
) : Comparator<MovieVersion> {
    override fun compare(a: MovieVersion, b: MovieVersion): Int =
        compareValues(activity.getLanguageLabel(a), activity.getLanguageLabel(b))
}
