package com.brivetor.xtreamplayer.fragments

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

import com.brivetor.xtreamplayer.api.ViewellaApi

/**
 * Any Throwable other than cancellation is logged and turns into an all-null HeroMeta, so callers never see a failure.
 */
internal suspend fun WhatToWatchFragment.loadHeroMetaSafely(
    isMovie: Boolean,
    tmdbId: Int,
    api: ViewellaApi,
): WhatToWatchFragment.HeroMeta {
    return try {
        loadHeroMetaDetails(isMovie, tmdbId, api)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Log.e("WTW_Hero", "loadHeroMeta failed for $tmdbId", t)
        WhatToWatchFragment.HeroMeta(null, null, null, null)
    }
}
