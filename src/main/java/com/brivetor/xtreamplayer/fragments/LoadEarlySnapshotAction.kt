/*
 * Same cached snapshot lookup, keyed by the early profile id and signature.
 */
package com.brivetor.xtreamplayer.fragments

internal fun loadEarlySnapshotAction(
    fragment: ShowsFragment,
    earlyProfileId: Int,
    earlyScoreSignature: String
): ShowsFragment.SeriesCarouselSnapshot? =
    fragment.loadCachedSeriesCarouselSnapshot(earlyProfileId, earlyScoreSignature)
