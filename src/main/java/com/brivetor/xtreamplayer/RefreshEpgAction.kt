/*
 * Asks for confirmation, then refreshes the EPG. It sets a loading flag in xtream_prefs, starts
 * EpgPreloadService for a full XMLTV load and shows a progress dialog. A coroutine then empties
 * the EPG caches, raw channel caches and LiveTvFragment's session maps, and deletes cached EPG
 * databases chosen by the companion's filename filter.
 */
package com.brivetor.xtreamplayer

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.fragments.LiveTvFragment
import com.brivetor.xtreamplayer.services.EpgPreloadService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RefreshEpgAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        // Confirmation text depends on whether channel management is enabled.
        val isPremium = ProfileRepository.isManageChannelsEnabled()
        // isPremium only picks this wording; the refresh steps below are the same either way.
        val msg = if (isPremium)
            "This will re-download the TV guide from your provider. Continue?"
        else
            "This will clear and re-download EPG from your provider. Continue?"
        AlertDialog.Builder(activity)
            .setTitle("Refresh EPG")
            .setMessage(msg)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Refresh") { _, _ ->
                val prefs = activity.getSharedPreferences("xtream_prefs", 0)
                // Marks the load as in progress with a millisecond wall-clock start time; mode 0
                // is Context.MODE_PRIVATE and apply() writes asynchronously.
                prefs.edit()
                    .putBoolean("epg_loading", true)
                    .putLong("epg_loading_started", System.currentTimeMillis())
                    .apply()
                // Start EpgPreloadService to load the full EPG.
                try {
                    val intent = Intent(activity, EpgPreloadService::class.java)
                    // Falls back to "UK" when no country is selected, so the service always
                    // receives a country_code extra.
                    val country = CanonicalChannelRepository.getSelectedCountry(activity) ?: "UK"
                    intent.putExtra("country_code", country)
                    intent.putExtra("use_xmltv", true)
                    intent.putExtra("load_full", true)
                    activity.startService(intent)
                } catch (e: Exception) {
                    Log.e("SettingsActivity", "Failed to start EPG service", e)
                    // If the service cannot be started, the loading flag set above is cleared
                    // again.
                    prefs.edit().putBoolean("epg_loading", false).apply()
                }
                // Show progress dialog.
                activity.showEpgProgressDialog()
                // Clear caches and delete cached EPG files.
                activity.lifecycleScope.launch {
                    // lifecycleScope runs this block on the main thread and cancels it if the
                    // activity is destroyed; caches are cleared there before file deletion moves
                    // to IO.
                    EpgRepository.invalidateEpgCache()
                    ChannelRepository.invalidateRawChannelCache()
                    LiveTvFragment.sessionEpgByStreamId.clear()
                    LiveTvFragment.sessionNoEpgStreamIds.clear()
                    // Reset the last update timestamp.
                    prefs.edit().putLong("epg_last_update_raw", 0).apply()
                    // listFiles returns null if filesDir cannot be listed, hence the safe call;
                    // failed deletions are ignored.
                    withContext(Dispatchers.IO) {
                        activity.filesDir.listFiles { file ->
                            acceptEpgCacheFile(file)
                        }?.forEach { it.delete() }
                        // Also delete epg_active.db.
                        java.io.File(activity.filesDir, "epg_active.db").delete()
                    }
                }
            }
            .show()
    }

    companion object {
        fun acceptEpgCacheFile(file: File): Boolean {
            // Matches names like "epg_p1.db" but not "epg_active.db", whose "epg_a" start fails
            // the check, so that file is deleted separately above.
            return file.name.startsWith("epg_p") && file.name.endsWith(".db")
        }
    }
}
