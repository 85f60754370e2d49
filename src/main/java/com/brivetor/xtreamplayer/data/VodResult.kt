/*
 * Downloads VOD through the Stalker client if one is given, otherwise through Xtream, then logs
 * the elapsed time and movie count.
 */
package com.brivetor.xtreamplayer.data

import android.util.Log
import com.brivetor.xtreamplayer.api.StalkerApi
import com.brivetor.xtreamplayer.api.XtreamAPI

/** Downloads VOD streams and logs how long it took. */
suspend fun vodResult(
    stalkerApi: StalkerApi?,
    lastVodSizeToCheck: Long,
    xtreamApi: XtreamAPI?
): Triple<List<*>?, Any?, Any?> {
    val startedAt = System.currentTimeMillis()
    // Stalker wins if both clients are passed.
    val vodResult = if (stalkerApi != null) {
        stalkerApi.syncVodStreamsFastSuspend(lastVodSizeToCheck)
    } else {
        // Throws NullPointerException if both clients are null.
        xtreamApi!!.syncVodStreamsFastSuspend(lastVodSizeToCheck)
    }
    // The logged count is 0 when the first list is null.
    Log.e("PIPELINE", "${PipelineTimer.t()} [2.Sync] VOD download: ${System.currentTimeMillis() - startedAt}ms (${vodResult.first?.size ?: 0} movies, size=${vodResult.third})")
    return vodResult
}
