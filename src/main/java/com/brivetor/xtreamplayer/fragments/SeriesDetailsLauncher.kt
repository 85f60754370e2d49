/*
 * Opens the show details screen for a chosen series using the fragment's context.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.api.SeriesInfo

internal class SeriesDetailsLauncher(
    private val fragment: ShowsFragment
) : (SeriesInfo) -> Unit {
    override fun invoke(series: SeriesInfo) {
        // requireContext throws if the fragment is not attached, so invoke this only while it is.
        val context = fragment.requireContext()
        ShowDetailsActivity.launch(context, series)
    }
}
