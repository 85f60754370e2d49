package com.brivetor.xtreamplayer.fragments

import android.content.Context
import com.brivetor.xtreamplayer.data.WatchProgressRepository

/** Refreshes the watch progress cache. */
internal suspend fun refreshWatchProgressCache(ctx: Context) =
    WatchProgressRepository.refreshCache(ctx)
