/*
 * Click handler for server recommendation rows that opens the show details screen for the tapped
 * series.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.api.SeriesInfo

internal class ServerRecommendationClickListener(
    private val fragment: ShowsFragment
) : Function1<SeriesInfo, Unit> {
    override fun invoke(series: SeriesInfo) {
        // requireContext throws if the fragment is detached when the click arrives.
        ShowDetailsActivity.launch(fragment.requireContext(), series)
    }
}
