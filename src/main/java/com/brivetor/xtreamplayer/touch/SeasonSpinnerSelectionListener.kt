/*
 * Switches the activity to the season picked in the spinner and loads its episodes, doing nothing
 * when the pick matches the current season.
 */
package com.brivetor.xtreamplayer.touch

import android.view.View
import android.widget.AdapterView

private class SeasonSpinnerSelectionListener(
    private val seasonNumbers: List<Int>,
    private val activity: TouchShowDetailsActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // pos indexes seasonNumbers, so the list must match the spinner's item order; for example,
        // items [1, 2, 4] with pos 2 give season 4.
        val newSeason = seasonNumbers[pos]
        // Spinners also report their initial selection; when that equals the current season, no
        // reload happens.
        if (newSeason != activity.currentSeasonNumber) {
            activity.currentSeasonNumber = newSeason
            activity.loadSeasonEpisodes(newSeason)
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
