/*
 * Stores a TMDB id on the provider stream that matches both the stream id and the provider id.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase

/** Mark a provider stream as TMDB-enriched. */
suspend fun markEnriched(context: Context, streamId: Int, providerId: Int, tmdbId: Int) {
    AppDatabase.getInstance(context)
        .providerStreamDao().setTmdbId(streamId, providerId, tmdbId)
}
