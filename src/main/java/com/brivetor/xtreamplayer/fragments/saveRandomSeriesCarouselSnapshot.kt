/*
 * Passes the profile id, score signature, merged sections and sub-genres unchanged to
 * saveSeriesCarouselSnapshot.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

internal fun ShowsFragment.saveRandomSeriesCarouselSnapshot(
    profileId: Int,
    scoreSignature: String,
    merged: List<SeriesSection>,
    randomSubGenres: List<String>
) {
    saveSeriesCarouselSnapshot(profileId, scoreSignature, merged, randomSubGenres)
}
