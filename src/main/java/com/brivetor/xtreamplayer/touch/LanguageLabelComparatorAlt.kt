/*
 * Compares two movie versions by their activity-provided language labels, giving an ascending
 * order; callers must pass MovieVersion elements because each argument is cast.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.MovieVersion

class LanguageLabelComparatorAlt<T>(private val activity: TouchMovieDetailsActivity) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            activity.getLanguageLabel(a as MovieVersion),
            activity.getLanguageLabel(b as MovieVersion)
        )
    }
}
