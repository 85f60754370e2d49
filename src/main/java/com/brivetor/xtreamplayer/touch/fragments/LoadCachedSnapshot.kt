/*
 * Thin extension that passes the profile id and signature straight to
 * loadCachedSeriesCarouselSnapshot; the result may be null.
 */
package com.brivetor.xtreamplayer.touch.fragments

internal fun TouchShowsFragment.loadCachedSnapshot(
    profileId: Int,
    scoreSignature: String
): TouchShowsFragment.SeriesCarouselSnapshot? =
    loadCachedSeriesCarouselSnapshot(profileId, scoreSignature)
