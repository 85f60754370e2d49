/*
 * Re-syncs one provider by serverId on the IO dispatcher with a no-op progress callback, then
 * dismisses the given dialog and reapplies VOD language filtering.
 */
package com.brivetor.xtreamplayer

import androidx.appcompat.app.AlertDialog
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── Playlists ─────────────────────────────────────────────────────────────

internal suspend fun syncProviderAndRefilter(
    progress: AlertDialog,
    activity: SettingsActivity,
    p: ProviderCredentialEntity,
) {
    withContext(Dispatchers.IO) {
        ProviderSyncManager.syncSingleProvider(activity, p.serverId, { _, _ -> })
    }
    // withContext has resumed on the caller's dispatcher here, so dismissal and refiltering do not
    // run on IO.
    progress.dismiss()
    ContentLoadOrchestrator.refilterForVodLanguageChange(activity)
}
