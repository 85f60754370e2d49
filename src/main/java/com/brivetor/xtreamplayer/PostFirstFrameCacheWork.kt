package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.data.DatabaseCacheManager

/** Post-first-frame work that runs due database cache maintenance without blocking the first frame. */
internal suspend fun MainContainerActivity.runPostFirstFrameCacheWork() {
    // Exceptions from the maintenance run are not caught here, so they reach the caller.
    DatabaseCacheManager.runIfDue(this)
}
