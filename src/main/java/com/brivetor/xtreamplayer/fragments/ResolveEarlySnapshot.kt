/*
 * Resolves cached sections from the early series carousel snapshot.
 */
package com.brivetor.xtreamplayer.fragments

private suspend fun ShowsFragment.resolveEarlySnapshot(
    earlySnapshot: ShowsFragment.SeriesCarouselSnapshot
) = resolveCachedSeriesSections(earlySnapshot.sections)
