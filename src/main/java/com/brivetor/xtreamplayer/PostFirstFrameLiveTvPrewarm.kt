package com.brivetor.xtreamplayer

import logging.AppLog
import com.brivetor.xtreamplayer.fragments.LiveTvFragment

internal suspend fun MainContainerActivity.runPostFirstFrameLiveTvPrewarm() {
    try {
        // A failed prewarm is logged and swallowed, so the caller continues.
        LiveTvFragment.prewarmAsync(this)
    } catch (e: Exception) {
        AppLog.logPrefixed("Live TV prewarm failed: ", e.message, "MainContainer")
    }
}
