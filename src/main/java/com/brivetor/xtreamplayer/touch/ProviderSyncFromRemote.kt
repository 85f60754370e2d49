package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.data.ProviderSyncManager

/** Sync provider content, ignoring the progress callback. */
internal suspend fun syncProviderFromRemote(activity: TouchSettingsActivity) {
    // Progress updates are dropped; the caller shows an indeterminate dialog instead.
    ProviderSyncManager.syncFromProvider(activity, true) { _, _ -> }
}
