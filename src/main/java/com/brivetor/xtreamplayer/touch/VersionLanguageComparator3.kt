/*
 * Sorts show version options by a label that the activity computes for each one, so options with
 * equal labels end up next to each other.
 */
package com.brivetor.xtreamplayer.touch

// Orders version options by their language label.
class VersionLanguageComparator3<T>(
    private val activity: TouchShowDetailsActivity,
) : java.util.Comparator<TouchShowDetailsActivity.ShowVersionOption> {
    override fun compare(
        o1: TouchShowDetailsActivity.ShowVersionOption,
        o2: TouchShowDetailsActivity.ShowVersionOption,
    ): Int {
        // The label is computed again for both options on every comparison.
        return compareValues(activity.getVersionLanguageLabel(o1), activity.getVersionLanguageLabel(o2))
    }
}
