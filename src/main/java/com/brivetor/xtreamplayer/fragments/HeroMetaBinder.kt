/*
 * Loads hero metadata on the IO dispatcher, caches it by TMDB id, then binds it only if the
 * fragment still shows that item.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun WhatToWatchFragment.loadHeroMetaAndBind(
    item: TrendingAdapter.TrendingItem,
    tmdbId: Int,
) {
    val api = ViewellaApi.getInstance()
    val isMovie = item.isMovie
    val meta = withContext(Dispatchers.IO) {
        loadHeroMetaSafely(isMovie, tmdbId, api)
    }

    heroMetaCache[tmdbId] = meta

    if (isAdded && view != null) {
        // The movie id wins over the series id; a mismatch means the hero changed meanwhile, so
        // the result stays cached but unbound.
        val currentId = currentHeroItem?.movieStream?.tmdbId ?: currentHeroItem?.seriesInfo?.tmdbId
        if (currentId == tmdbId) bindHeroMeta(meta)
    }
}
