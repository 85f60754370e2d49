package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

/**
     * First check: always require provider credential sync.
     * Afterwards: require sync only when last_provider_sync_time is missing or older than 24 hours.
     */
    private suspend fun shouldFetchProviderCredentials(context: Context): Boolean {
        val prefs = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        // Use an explicit persisted flag for "first check" semantics.
        val hasCheckedOnce = prefs.getBoolean("provider_credentials_checked_once", false)
        // This function only reads the flag and never stores it, so every call returns true until
        // the flag is saved as true.
        if (!hasCheckedOnce) {
            Log.d("ProviderSyncManager", "Provider credentials check required: first app load")
            return true
        }

        val latestProviderUpdate = prefs.getLong("last_provider_sync_time", 0L)
        // A missing key reads as 0 and forces a fetch.
        if (latestProviderUpdate <= 0L) {
            Log.d(
                "ProviderSyncManager",
                "Provider credentials check required: no last_provider_sync_time"
            )
            return true
        }

        val now = System.currentTimeMillis()
        // If the clock is behind the saved time, ageMs is negative and no fetch is requested.
        val ageMs = now - latestProviderUpdate
        // 24 hours in milliseconds
        val shouldFetch = ageMs >= (24 * 60 * 60 * 1000L)
        Log.d(
            "ProviderSyncManager",
            "Provider credentials gate: latestProviderUpdate=" +
                latestProviderUpdate +
                " ageMs=" +
                ageMs +
                " shouldFetch=" +
                shouldFetch
        )
        return shouldFetch
    }
