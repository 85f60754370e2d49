/*
 * Forwards profile id, score signature, merged sections and sub-genres unchanged to
 * saveSeriesCarouselSnapshot, adding no logic of its own.
 */
package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

private fun TouchShowsFragment.saveRandomSeriesCarouselSnapshot(
    profileId: Int,
    scoreSignature: String,
    merged: List<SeriesSection>,
    randomSubGenres: List<String>,
) = saveSeriesCarouselSnapshot(profileId, scoreSignature, merged, randomSubGenres)
