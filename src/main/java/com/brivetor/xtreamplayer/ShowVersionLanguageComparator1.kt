/*
 * Orders ShowVersionOption values by the language label the activity reports for each one,
 * compared with compareValues.
 */
package com.brivetor.xtreamplayer

import java.util.Comparator

class ShowVersionLanguageComparator1(
    private val activity: ShowDetailsActivity
) : Comparator<ShowDetailsActivity.ShowVersionOption> {
    override fun compare(first: ShowDetailsActivity.ShowVersionOption, second: ShowDetailsActivity.ShowVersionOption): Int {
        // If a label can be null, compareValues places it before every non-null label.
        return compareValues(activity.getVersionLanguageLabel(first), activity.getVersionLanguageLabel(second))
    }
}
