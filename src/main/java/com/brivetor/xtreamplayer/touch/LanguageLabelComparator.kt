/*
 * Orders movie versions by the language label the activity gives each one; each element must be a
 * MovieVersion, since both are cast before lookup.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.MovieVersion

class LanguageLabelComparator<T>(private val activity: TouchMovieDetailsActivity) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            activity.getLanguageLabel(a as MovieVersion),
            activity.getLanguageLabel(b as MovieVersion)
        )
    }
}
