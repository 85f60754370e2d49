/*
 * Fills the What-to-Watch screen for the current profile. Spotlight items come from a static
 * in-memory cache first, then from disk, and only then from a fresh fetch behind a loading
 * overlay. The first item sets the hero. Carousel rows are then restored from the memory cache or
 * rebuilt from the profile's top sub-genres, and the remaining extras load in the caller's scope.
 * Every cache is keyed by profile id, and `isAdded` is rechecked after suspensions before views
 * are touched.
 */
package com.brivetor.xtreamplayer.fragments

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun WhatToWatchFragment.loadContent(scope: CoroutineScope) {
    val profileId = withContext(Dispatchers.IO) { lookupProfileId() }

    // ── Step 2: Memory cache (fastest — same process) ─────────────────────
    val memCache = WhatToWatchFragment.memCachedItems?.takeIf { WhatToWatchFragment.memCachedProfileId == profileId }
    val initialItems = if (memCache != null) {
        memCache
    } else {
        // ── Step 3: Disk cache — no loading overlay so hero shows instantly ─
        val diskCache = withContext(Dispatchers.IO) { loadDiskSpotlight(profileId) }
        if (diskCache != null) {
            // Promote the disk result to memory so the next load skips disk I/O.
            WhatToWatchFragment.memCachedItems     = diskCache
            WhatToWatchFragment.memCachedProfileId = profileId
            diskCache
        } else {
            // ── Step 4: No disk cache — hero is blank, show loading overlay ──
            loadingOverlay.visibility = View.VISIBLE
            val isKids = withContext(Dispatchers.IO) { checkKids(profileId) }
            val fetched = withContext(Dispatchers.IO) { loadSpotlightLoaded(isKids) }
            // The fragment may have detached during the fetch, so stop before touching views or
            // caches.
            if (!isAdded) return
            withContext(Dispatchers.IO) { applySpotlight(fetched, profileId) }
            WhatToWatchFragment.memCachedItems     = fetched
            WhatToWatchFragment.memCachedProfileId = profileId
            fetched
        }
    }
    // Only the first ten items are kept: 25 fetched become 10, and 4 stay 4.
    trendingItems = initialItems.take(10)
    if (!isAdded) return
    // With an empty list the hero is left unchanged.
    trendingItems.firstOrNull()?.let { updateHero(it, needsFetch = true) }

    val crossWatchList = buildContinueWatchingItems()

    // ── Carousels — memory cache, else rebuilt from top sub-genres ───────
    val cachedMovies = WhatToWatchFragment.memCachedMovieCarousels?.takeIf { WhatToWatchFragment.memCachedCarouselProfileId == profileId }
    val cachedSeries = WhatToWatchFragment.memCachedSeriesCarousels?.takeIf { WhatToWatchFragment.memCachedCarouselProfileId == profileId }

    // Both carousel lists must be cached for this profile; a miss on either rebuilds both.
    if (cachedMovies == null || cachedSeries == null) {
        // Memory miss — rebuild from the top sub-genres
        val topMovGenres = getTopSubGenres("movie", 2)
        val topSerGenres = getTopSubGenres("series", 2)
        // Without top genres the carousel is empty and no I/O runs, but the empty list is still
        // cached, so the next load for this profile restores it.
        val movCarousels = if (topMovGenres.isEmpty()) emptyList()
                           else withContext(Dispatchers.IO) { buildMovieCarousels(topMovGenres) }
        val serCarousels = if (topSerGenres.isEmpty()) emptyList()
                           else withContext(Dispatchers.IO) { buildSeriesCarousels(topSerGenres) }
        WhatToWatchFragment.memCachedMovieCarousels     = movCarousels
        WhatToWatchFragment.memCachedSeriesCarousels    = serCarousels
        WhatToWatchFragment.memCachedCarouselProfileId  = profileId
        // The caches are already written, so a detached fragment's work still speeds up the next
        // load.
        if (!isAdded) return
        val initialRows = buildCarouselRows(
            crossWatchList,
            trendingItems,
            movCarousels,
            serCarousels
        )
        carouselAdapter?.setRows(initialRows)
        loadingOverlay.visibility = View.GONE
        // The delayed focus request rechecks `isAdded` because the fragment can detach within the
        // 120 ms.
        uiHandler.postDelayed({ if (isAdded) carouselsRv.requestFocus() }, 120L)
        // Remaining content loads in the background.
        scope.launch { loadContentExtras(profileId) }
    } else {
        // ── Instant restore from the memory cache ─────────────────────────
        if (!isAdded) return
        val initialRows = buildCarouselRows(
            crossWatchList,
            trendingItems,
            cachedMovies,
            cachedSeries
        )
        carouselAdapter?.setRows(initialRows)
        loadingOverlay.visibility = View.GONE
        uiHandler.postDelayed({ if (isAdded) carouselsRv.requestFocus() }, 120L)
        // Remaining content loads in the background.
        scope.launch { loadContentExtras(profileId) }
    }
}
