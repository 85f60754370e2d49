package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.SeriesSection

/** Resolves the sections stored in a cached series carousel snapshot. */
private suspend fun TouchShowsFragment.resolveCachedSnapshotSections(
    cachedSnapshot: TouchShowsFragment.SeriesCarouselSnapshot,
): List<SeriesSection> = resolveCachedSeriesSections(cachedSnapshot.sections)
