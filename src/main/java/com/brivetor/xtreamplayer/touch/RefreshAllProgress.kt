/*
 * Refreshes the providers one at a time, moving each row from "Downloading" to a tick or a red
 * cross. It then shows the close control and refilters content.
 */
package com.brivetor.xtreamplayer.touch

import android.graphics.Color
import android.widget.LinearLayout

import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun refreshAllProviders(
    providers: List<ProviderCredentialEntity>,
    rowViews: ArrayList<RowViews>,
    closeContainer: LinearLayout,
    activity: TouchSettingsActivity
) {
    // rowViews must be in the same order as providers and at least as long; a shorter list throws.
    for ((i, p) in providers.withIndex()) {
        val v = rowViews[i]
        v.statusLabel.text = "Downloading"
        // A one-element array lets the callback report back; it stays false unless set during the
        // sync, which ends in a red cross.
        val result = booleanArrayOf(false)
        // The sync suspends here on the IO dispatcher, so providers finish strictly in order.
        withContext(Dispatchers.IO) { syncProvider(p, activity, result, v) }
        v.spinnerRow.visibility = android.view.View.GONE
        if (result[0]) {
            v.tick.visibility = android.view.View.VISIBLE
        } else {
            v.tick.text = "✗"
            v.tick.setTextColor(Color.RED)
            v.tick.visibility = android.view.View.VISIBLE
        }
    }
    closeContainer.visibility = android.view.View.VISIBLE
    ContentLoadOrchestrator.refilterForVodLanguageChange(activity)
}

private suspend fun syncProvider(
    provider: ProviderCredentialEntity,
    activity: TouchSettingsActivity,
    result: BooleanArray,
    views: RowViews
) {
    ProviderSyncManager.syncSingleProvider(
        activity, provider.serverId,
        RefreshProgressCallback(result),
        PhaseStatusListener(activity, views)
    )
}
