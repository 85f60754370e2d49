/*
 * Suspending wrapper that has WatchProgressRepository refresh its cache with the given context.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.data.WatchProgressRepository

suspend fun refreshWatchProgressCache(ctx: Context) {
    WatchProgressRepository.refreshCache(ctx)
}
