/*
 * Loads the two sources a movie's version list is built from: a cached Viewella movie and provider
 * streams matched by title. Results go back through Ref.ObjectRef holders, which the caller reads
 * only after loadVersions returns.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class LoadVersionsCoroutine(
    private val activity: TouchMovieDetailsActivity,
    private val viewellaMovie: Ref.ObjectRef<ViewellaApi.CachedMovie?>,
    private val rawPlaylistMatches: Ref.ObjectRef<List<ProviderStreamEntity>>,
    private val dao: ProviderStreamDao,
    private val intentTitle: String,
    private val type: ProviderStreamEntity.ContentType
) {
    /**
     * Fetches the Viewella movie and the raw playlist matches in parallel.
     * [viewellaMovie] is set to null when the activity has no positive TMDB id.
     */
    suspend fun CoroutineScope.loadVersions() {
        val tmdbIdVal = activity.tmdbId

        // Skipping the Viewella task when tmdbId is zero or negative avoids a lookup that has no
        // id to use.
        val viewellaDeferred: Deferred<ViewellaApi.CachedMovie?>? = if (tmdbIdVal > 0) {
            async(Dispatchers.IO) {
                activity.fetchMovieForVersions()
            }
        } else null

        val playlistDeferred: Deferred<List<ProviderStreamEntity>> =
            async(Dispatchers.IO) {
                activity.findVersionsByTitle(dao, intentTitle, type)
            }

        // Both tasks are started before either is awaited, so they run together; an exception from
        // the Viewella task is rethrown here before rawPlaylistMatches is assigned.
        viewellaMovie.element = viewellaDeferred?.await()
        rawPlaylistMatches.element = playlistDeferred.await()
    }
}
