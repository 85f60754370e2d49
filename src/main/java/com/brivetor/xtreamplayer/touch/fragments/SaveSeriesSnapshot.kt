package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

/** Saves the series carousel snapshot together with the last loaded random sub-genres. */
private fun TouchShowsFragment.saveSeriesSnapshot(
    profileId: Int,
    scoreSignature: String,
    orderedSections: List<SeriesSection>,
) = saveSeriesCarouselSnapshot(profileId, scoreSignature, orderedSections, lastLoadedRandomSeriesSubGenres)
