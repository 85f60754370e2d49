/*
 * Navigates from the fragment to the details screen of the given series.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.api.SeriesInfo

internal class SeriesDetailsNavigator(
    private val fragment: ShowsFragment
    ) : (SeriesInfo) -> Unit {
override fun invoke(show: SeriesInfo) {
        // Throws when the fragment is detached, so call only while it is attached.
        val ctx = fragment.requireContext()
        ShowDetailsActivity.launch(ctx, show)
    }
}
