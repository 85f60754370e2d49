/*
 * Fetches the cached carousel snapshot matching profile and score signature, possibly null.
 */
package com.brivetor.xtreamplayer.fragments

internal fun loadCachedSnapshotAction(
    fragment: ShowsFragment,
    profileId: Int,
    scoreSignature: String
): ShowsFragment.SeriesCarouselSnapshot? =
    fragment.loadCachedSeriesCarouselSnapshot(profileId, scoreSignature)
