package com.brivetor.xtreamplayer.launcher

import android.content.Context
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream

/** Looks up a movie in the filtered movie table by stream id. */
internal class MovieDetailsDbLookupBlock(
    private val ctx: Context,
    private val item: TrendingAdapter.TrendingItem
) {
    /**
     * Returns null when no row matches item.id or when conversion to VodStream gives null.
     */
    suspend operator fun invoke(): VodStream? =
        AppDatabase.getInstance(ctx).filteredMovieDao().getByStreamId(item.id)?.toVodStream()
}
