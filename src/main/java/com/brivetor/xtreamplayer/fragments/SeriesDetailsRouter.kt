/*
 * Routes a selected series to the show details activity, started from the fragment's context.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.api.SeriesInfo

internal class SeriesDetailsRouter(
    private val fragment: ShowsFragment
) : (SeriesInfo) -> Unit {
    override fun invoke(series: SeriesInfo) {
        // requireContext fails on a detached fragment, so invoke only while attached.
        val context = fragment.requireContext()
        ShowDetailsActivity.launch(context, series)
    }
}
