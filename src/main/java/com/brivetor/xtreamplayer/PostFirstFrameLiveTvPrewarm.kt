/*
 * Suspends while the Live TV prewarm runs, and logs any Exception at debug level instead of
 * propagating it.
 */
package com.brivetor.xtreamplayer

import android.util.Log
import com.brivetor.xtreamplayer.fragments.LiveTvFragment

internal suspend fun MainContainerActivity.runPostFirstFrameLiveTvPrewarm() {
    try {
        LiveTvFragment.prewarmAsync(this)
    } catch (e: Exception) {
        Log.d("MainContainer", "Live TV prewarm failed: " + e.message)
    }
}
