package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Runs the Viewella lookup (only for a positive tid) and the title lookup in parallel,
// then stores both results in the caller's captured variables.
internal suspend fun TouchShowDetailsActivity.loadSeriesFetch(
    scope: CoroutineScope,
    tid: Int?,
    viewellaSeries: Ref.ObjectRef<ViewellaApi.CachedSeries?>,
    byTitleInitial: Ref.ObjectRef<Any?>,
    dao: ProviderStreamDao,
    titleQueryFallback: String,
    contentType: ProviderStreamEntity.ContentType,
) {
    // A null or non-positive tid skips the Viewella request, so viewellaSeries ends up null.
    val vDeferred = if (tid != null && tid > 0) {
        scope.async(Dispatchers.IO) { fetchViewellaSeries(tid) }
    } else {
        null
    }
    // Both lookups are started before either is awaited, so they run concurrently on IO.
    val dDeferred = scope.async(Dispatchers.IO) { findSeriesByTitle(dao, titleQueryFallback, contentType) }
    // If this await throws, byTitleInitial is never assigned.
    viewellaSeries.element = vDeferred?.await()
    byTitleInitial.element = dDeferred.await()
}
