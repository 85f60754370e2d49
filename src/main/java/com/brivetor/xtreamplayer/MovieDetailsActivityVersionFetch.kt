package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

/**
 * Kick off the Viewella movie fetch (only when a TMDB id is known) and the DAO
 * title lookup in parallel, then store both results in the given refs.
 */
internal suspend fun MovieDetailsActivity.fetchVersionSources(
    scope: CoroutineScope,
    viewellaMovie: Ref.ObjectRef<ViewellaApi.CachedMovie?>,
    rawPlaylistMatches: Ref.ObjectRef<Any?>,
    dao: ProviderStreamDao,
    intentTitle: String,
    type: ProviderStreamEntity.ContentType,
) {
    // The Viewella fetch starts only for a positive tmdbId; otherwise viewellaMovie ends up null.
    val viewellaDeferred = if (tmdbId > 0)
        scope.async(Dispatchers.IO) { fetchViewellaMovie() }
    else null

    val daoDeferred = scope.async(Dispatchers.IO) {
        findTitleVersions(dao, intentTitle, type)
    }

    // Both jobs are already running before the first await, so the lookups overlap; each await
    // rethrows its job's failure.
    viewellaMovie.element = viewellaDeferred?.await()
    rawPlaylistMatches.element = daoDeferred.await()
}
