package com.brivetor.xtreamplayer

import android.view.View
import com.brivetor.xtreamplayer.data.ProviderSyncManager

/**
 * The startup sync listener: updates progress text as each playlist finishes
 * loading, then fades out and resets the label once everything is done.
 */
internal class LoadingActivityStartupSyncListener(private val activity: LoadingActivity) : ProviderSyncManager.SyncListener {
    /**
     * An empty name means every playlist has finished. index is zero-based and shown as index + 1.
     */
    override fun onProviderSyncProgress(name: String, index: Int, total: Int, totalLoaded: Int) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (name.isNotEmpty()) {
                val progressLine = "Loading: $name (${index + 1} of $total)"
                // %,d groups thousands in the default locale, so 12345 becomes "12,345" in an
                // English locale.
                val countSuffix = if (totalLoaded > 0) String.format("%,d titles loaded so far", totalLoaded) else "Downloading..."
                activity.playlistNameLabel?.setText(progressLine)
                activity.playlistTotalsLabel?.setText(countSuffix)
                activity.playlistNameLabel?.setVisibility(View.VISIBLE)
                activity.playlistTotalsLabel?.setVisibility(View.VISIBLE)
            } else {
                val countSuffix = if (totalLoaded > 0) String.format("All $total playlists loaded \u00b7 %,d titles", totalLoaded) else "All $total playlists loaded"
                activity.playlistNameLabel?.setText(countSuffix)
                activity.playlistNameLabel?.setVisibility(View.VISIBLE)
                activity.playlistTotalsLabel?.setVisibility(View.GONE)
                // Fade the summary out, then hide it and restore its alpha.
                activity.uiHandler.postDelayed({
                    activity.playlistNameLabel?.animate()?.alpha(0f)?.setDuration(600)?.withEndAction {
                        activity.playlistNameLabel?.visibility = View.GONE
                        activity.playlistNameLabel?.alpha = 1f
                    }?.start()
                }, 2000)
            }
        }
    }
    /**
     * These guards skip view updates once the activity is finishing or destroyed.
     */
    override fun onSyncComplete(totalItems: Int, totalChannels: Int) = activity.runOnUiThread {
        // The sync calls this from its IO thread; the views are touched on the main thread.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Hide the labels once startup sync completes.
            activity.playlistNameLabel?.setVisibility(View.GONE)
            activity.playlistTotalsLabel?.setVisibility(View.GONE)
        }
    }
    override fun onSyncError(error: String) = activity.runOnUiThread {
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Hide labels on error too.
            activity.playlistNameLabel?.setVisibility(View.GONE)
            activity.playlistTotalsLabel?.setVisibility(View.GONE)
        }
    }
    override fun onSyncProgress(done: Int, total: Int, status: String) {}
}
