/*
 * Both lookups are async children of the receiver scope on Dispatchers.IO, while the two callbacks
 * run in the calling coroutine's context.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.ProviderStreamDao
import com.brivetor.xtreamplayer.database.ProviderStreamEntity
import com.brivetor.xtreamplayer.database.findByTitleFTS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Runs the Viewella and database lookups in parallel and hands each result to its setter in turn. */
internal suspend fun CoroutineScope.loadSeriesDetailsInto(
    tid: Int?,
    viewellaSeries: (ViewellaApi.CachedSeries?) -> Unit,
    byTitleInitial: (List<ProviderStreamEntity>) -> Unit,
    dao: ProviderStreamDao,
    titleQueryFallback: String,
    contentType: ProviderStreamEntity.ContentType
) {
    // A fetch starts only for a positive tid, so a null, zero or negative id skips Viewella and
    // the setter receives null.
    val vDeferred = if (tid != null && tid > 0) async(Dispatchers.IO) { fetchViewellaSeries(tid) } else null
    val dDeferred = async(Dispatchers.IO) { dao.findByTitleFTS(titleQueryFallback, contentType) }
    // This is awaited first, so the title matches always reach their setter after the Viewella
    // result, even if the search finished sooner.
    viewellaSeries(vDeferred?.await())
    byTitleInitial(dDeferred.await())
}
