package com.brivetor.xtreamplayer

import android.view.View
import android.widget.AdapterView
import com.brivetor.xtreamplayer.data.MovieVersion

/**
 * When a different [MovieVersion] is selected, switch the activity to it and refresh the watch progress UI.
 */
class VersionSpinnerSelectionListener(
    private val dropdownItems: List<Any>,
    private val activity: MovieDetailsActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Header strings and out-of-range positions are not versions and are ignored.
        val v = dropdownItems.getOrNull(position) as? MovieVersion ?: return
        // Ignore re-selection of the version that is already active
        val current = activity.selectedVersion
        if (v == current) return
        activity.selectedVersion = v
        // movieId follows the chosen stream so that playback and progress use it.
        activity.movieId = v.streamId
        // A version without an extension keeps the previous one.
        activity.containerExtension = v.containerExtension ?: activity.containerExtension
        activity.refreshWatchProgressUi()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
