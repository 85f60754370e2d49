package com.brivetor.xtreamplayer

import android.view.View
import android.widget.AdapterView

/**
 * Laddar avsnitten för den valda säsongen när den skiljer sig från den aktuella.
 */
internal class SeasonSpinnerListener(
    private val seasonNumbers: List<Int>,
    private val activity: ShowDetailsActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // pos indexes seasonNumbers, so spinner items must follow that list's order.
        val sn = seasonNumbers[pos]
        // Reselecting the current season, including a repeated callback for it, triggers no
        // reload.
        if (sn != activity.currentSeasonNumber) {
            activity.currentSeasonNumber = sn
            activity.loadSeasonEpisodes(sn)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
