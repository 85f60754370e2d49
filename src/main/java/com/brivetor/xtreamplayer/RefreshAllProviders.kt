/*
 * Syncs each provider in turn and updates its matching row: status text while running, then a tick
 * on success or a red cross on failure. Each sync runs on the IO dispatcher and is awaited before
 * the next one starts, so rows finish one by one. Once all are done, the close container is shown
 * and content is refiltered.
 */
package com.brivetor.xtreamplayer

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProviderSyncManager
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshAllProviders(
    providers: List<ProviderCredentialEntity>,
    rowViews: ArrayList<RowViews>,
    closeContainer: LinearLayout,
    activity: SettingsActivity
) {
    // rowViews must line up index for index with providers and be at least as long.
    for (i in providers.indices) {
        val p = providers[i]
        val views = rowViews[i]

        views.statusLabel.text = "Downloading"
        // Set by the sync result callback
        val success = booleanArrayOf(false)

        withContext(Dispatchers.IO) {
            ProviderSyncManager.syncSingleProvider(
                activity,
                p.serverId,
                { ok: Boolean, _: String? ->
                    success[0] = ok
                },
                { phase: String ->
                    activity.runOnUiThread {
                        updateStatusForPhase(phase, views)
                    }
                }
            )
        }

        // success stays false if the callback never ran during the sync, so that case shows the
        // red cross.
        if (success[0]) {
            views.spinnerRow.visibility = View.GONE
            views.tick.visibility = View.VISIBLE
        } else {
            views.spinnerRow.visibility = View.GONE
            views.tick.text = "✗"
            views.tick.setTextColor(Color.RED)
            views.tick.visibility = View.VISIBLE
        }
    }

    closeContainer.visibility = View.VISIBLE
    ContentLoadOrchestrator.refilterForVodLanguageChange(activity)
}
