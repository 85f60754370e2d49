package com.brivetor.xtreamplayer.touch.fragments

import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream

/** Resolves VodStream by stream_id from ContinueWatchingItem. */
internal suspend fun TouchMoviesFragment.vodStreamForStreamId(item: ContinueWatchingItem) =
    AppDatabase.getInstance(requireContext()).filteredMovieDao()
        .getByStreamId(item.streamId)?.toVodStream()
