/*
 * Downloads series through the Stalker client if one is given, otherwise through Xtream, then logs
 * the elapsed time and series count.
 */
package com.brivetor.xtreamplayer.data

import android.util.Log
import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.api.XtreamAPI

/** Downloads series streams and logs how long it took. */
suspend fun seriesResult(
    stalkerApi: StalkerApi?,
    lastSeriesSizeToCheck: Long,
    xtreamApi: XtreamAPI?
): Triple<List<*>?, Any?, Any?> {
    val startedAt = System.currentTimeMillis()
    // Stalker takes precedence when both clients are passed.
    val seriesResult = if (stalkerApi != null) {
        stalkerApi.syncSeriesFastSuspend(lastSeriesSizeToCheck)
    } else {
        // Throws NullPointerException if both clients are null.
        xtreamApi!!.syncSeriesFastSuspend(lastSeriesSizeToCheck)
    }
    // The logged count is 0 when the first list is null.
    Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] Series download: ${System.currentTimeMillis() - startedAt}ms (${seriesResult.first?.size ?: 0} series, size=${seriesResult.third})")
    return seriesResult
}
