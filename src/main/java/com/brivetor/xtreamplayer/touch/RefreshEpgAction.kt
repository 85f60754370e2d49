/*
 * Confirms and starts a full EPG refresh from the settings screen. Invoking the action shows a
 * dialog whose wording depends on whether channel management is on. Confirming calls
 * onRefreshEpgConfirmed, which marks loading in shared preferences, starts EpgPreloadService and
 * shows the activity's progress dialog. A coroutine then drops the in-memory EPG and channel
 * caches and deletes EPG database files on the IO dispatcher.
 */
package com.brivetor.xtreamplayer.touch

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.data.CanonicalChannelRepository
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.fragments.LiveTvFragment
import com.brivetor.xtreamplayer.services.EpgPreloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileFilter

internal class RefreshEpgAction(
    private val activity: TouchSettingsActivity,
) : () -> Unit {

    override fun invoke() {
        val activity: TouchSettingsActivity = this.activity
        val builder = AlertDialog.Builder(activity).setTitle("Refresh EPG")
        val message: String
        if (ProfileRepository.isManageChannelsEnabled()) {
            message = "This will re-download the TV guide from your provider. Continue?"
        } else {
            message = "This will clear and re-download EPG from your provider. Continue?"
        }
        // Cancel has a null listener, so it only dismisses the dialog; only Refresh reaches the
        // companion handler.
        builder.setMessage(message).setNegativeButton("Cancel", null).setPositiveButton("Refresh") { dialog, which -> onRefreshEpgConfirmed(activity, dialog, which) }.show()
    }

    companion object {
        fun onRefreshEpgConfirmed(
            activity: TouchSettingsActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            ProfileRepository.isManageChannelsEnabled()
            val prefs: SharedPreferences = activity.getSharedPreferences("xtream_prefs", 0)
            // The loading flag and its start time are written before the service is started; mode
            // 0 is Context.MODE_PRIVATE.
            prefs.edit().putBoolean("epg_loading", true).putLong("epg_loading_started", System.currentTimeMillis()).apply()
            try {
                val intent: Intent = Intent(activity, EpgPreloadService::class.java)
                // Falls back to "UK" when no country is selected.
                intent.putExtra("country_code", CanonicalChannelRepository.getSelectedCountry(activity) ?: "UK")
                intent.putExtra("use_xmltv", true)
                intent.putExtra("load_full", true)
                activity.startService(intent)
            } catch (e: Exception) {
                // If starting the service throws, the flag is cleared so loading is not left
                // marked, but the progress dialog below is still shown.
                prefs.edit().putBoolean("epg_loading", false).apply()
            }
            activity.showEpgProgressDialog()
            // Runs on the activity's lifecycle scope, so cache clearing and file deletion stop if
            // the activity is destroyed first.
            activity.lifecycleScope.launch {
                EpgRepository.invalidateEpgCache()
                ChannelRepository.invalidateRawChannelCache()
                LiveTvFragment.sessionEpgByStreamId.clear()
                LiveTvFragment.sessionNoEpgStreamIds.clear()
                prefs.edit().putLong("epg_last_update_raw", 0L).apply()
                withContext(Dispatchers.IO) {
                    // Remove the partial EPG databases and the active one
                    val files =
                        activity.filesDir.listFiles(FileFilter { file -> isEpgCacheFile(file) })
                    if (files != null) {
                        for (file in files) {
                            file.delete()
                        }
                    }
                    // "epg_active.db" does not start with "epg_p", so the filter above skips it
                    // and it is deleted here on its own.
                    File(activity.filesDir, "epg_active.db").delete()
                }
            }
        }

        /**
         * Needs both prefix and suffix: "epg_p2.db" matches, while "epg_p2.db-journal" and
         * "epg_x.db" do not.
         */
        fun isEpgCacheFile(file: File): Boolean {
            if (file.name.startsWith("epg_p")) {
                if (file.name.endsWith(".db")) {
                    return true
                }
            }
            return false
        }
    }
}
