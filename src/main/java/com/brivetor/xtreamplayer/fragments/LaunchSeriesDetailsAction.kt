/*
 * Opens the details screen for a series; requireContext throws if the fragment is detached.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.api.SeriesInfo

internal fun launchSeriesDetailsAction(fragment: ShowsFragment, series: SeriesInfo) {
    ShowDetailsActivity.launch(fragment.requireContext(), series)
}
