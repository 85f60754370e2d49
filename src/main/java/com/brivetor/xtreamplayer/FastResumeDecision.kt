package com.brivetor.xtreamplayer

import android.content.Context
import android.content.Intent
import com.brivetor.xtreamplayer.touch.TouchMainActivity
import com.brivetor.xtreamplayer.utils.DeviceProfile

/** Fast-resume branch: opens the main screen from the saved state, or falls back to the normal startup flow. */
internal fun LoadingActivity.applyFastResumeDecision(
    cacheStillValid: Boolean,
    movieCount: Int,
    showCount: Int,
    epgProgramCount: Int,
    hasActiveEpgFile: Boolean,
    availableCanonicalChannels: Int,
    providerChannelCount: Int,
    activeProfileId: Int,
    isLocationChange: Boolean,
    needsVodBootstrap: Boolean,
    hasUnsyncedProvider: Boolean,
    providerMovieCount: Int,
    providerSeriesCount: Int
) {
    if (cacheStillValid) {
        traceEvent(
            "Fast resume from saved state: movies=$movieCount shows=$showCount epg=$epgProgramCount " +
                "activeEpgFile=$hasActiveEpgFile channels=${availableCanonicalChannels + providerChannelCount}"
        )
        // Marks the cache ready for this profile. apply() writes in the background, so the launch
        // does not wait on disk.
        getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("home_preflight_ready_once", true)
            .putBoolean("startup_cache_ready_v1", true)
            .putInt("startup_cache_profile_id_v1", activeProfileId)
            .putLong("startup_cache_ready_at_v1", System.currentTimeMillis())
            .apply()
        val root = if (DeviceProfile.isTouchFirst(this))
            com.brivetor.xtreamplayer.touch.TouchMainActivity::class.java
        else
            MainContainerActivity::class.java
        startActivity(Intent(this, root).apply {
            putExtra("prewarm_primary_tabs", true)
            // If launching into Live TV is enabled, ask the main activity to switch to
            // the Live TV tab and open Live TV full-screen.
            if (com.brivetor.xtreamplayer.AppStartBehaviourActivity.isLaunchIntoLiveTvEnabled(this@applyFastResumeDecision)) {
                putExtra("start_tab", 1)
                putExtra("launch_fullscreen_live_tv", true)
            }
            // CLEAR_TASK with NEW_TASK removes the loading screen from the back stack, so Back
            // cannot return to it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        // Returning here keeps the normal startup flow from also running after the main screen
        // launches.
        finish()
        return
    }

    // Location changes never wait on the VOD gate. An unsynced provider alone turns waiting on,
    // but only needsVodBootstrap marks a fresh-install sync.
    waitForVodBootstrap = !isLocationChange && (needsVodBootstrap || hasUnsyncedProvider)

    // When the VOD cache still needs bootstrapping (and this is not a location change),
    // treat this run as a fresh-install sync.
    if (needsVodBootstrap && !isLocationChange) isFreshInstallSync = true

    if (waitForVodBootstrap) {
        // An unsynced provider decides the log message even when bootstrap is also needed.
        if (hasUnsyncedProvider) {
            traceEvent("VOD bootstrap gate enabled: new unsynced provider(s) detected — waiting for full sync")
        } else {
            traceEvent(
                "VOD bootstrap gate enabled: provider_movies=$providerMovieCount " +
                    "provider_series=$providerSeriesCount"
            )
        }
    }

    traceEvent(
        "Fast resume skipped: movies=$movieCount shows=$showCount epg=$epgProgramCount " +
            "activeEpgFile=$hasActiveEpgFile channels=${availableCanonicalChannels + providerChannelCount}"
    )
    startNormalStartupFlow(isLocationChange)
}
