/*
 * Reconciles one profile's content preferences between the server and the local database,
 * throttled by timestamps kept in shared preferences. Within six hours of the last sync it skips
 * the network and only refreshes the recommendation cache when that cache is flagged stale or is a
 * day old. Otherwise it copies each server preference into the local database and pushes local
 * entries the server lacks. It then invalidates the recommendation cache and stores the sync time.
 * Errors are logged, not thrown.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

internal suspend fun syncPreferencesFromServer(context: Context, profileId: Int) {
    try {
        val prefs = context.getSharedPreferences("recommendation_engine", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()

        // Smart throttle: check server every 6 hours, but force refresh if cache is stale (24h)
        val lastSync = prefs.getLong("last_pref_sync_ms", 0L)
        val lastCacheRefresh = prefs.getLong("last_cache_refresh_ms", 0L)
        // 86400000 ms is 24 hours; a refresh time of 0 is always treated as stale.
        val cacheStale = (now - lastCacheRefresh) >= 86400000L
        // 21600000 ms is 6 hours; a stored 0 means never synced, so the cooldown never applies.
        // For example, a sync two hours ago skips.
        if (lastSync > 0L && (now - lastSync) < 21600000L) {
            Log.d("RecEngine", "Skipping preference sync (cooldown active)")
            // Still refresh recommendations if cache is stale or dirty
            if (RecommendationEngine.recommendationsStale || cacheStale) {
                RecommendationEngine.refreshRecommendationCache(context, profileId)
            }
            return
        }

        val api = com.brivetor.xtreamplayer.api.ViewellaApi()
        // A null or unsuccessful response returns before the sync time is saved, so the next call
        // tries again.
        val response = api.getPreferences(profileId) ?: return
        if (!response.success) return

        val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(context)

        // Mirror server state into the local database
        val serverPrefs = response.preferences
        // An empty server list is not an early exit: every local row then counts as local-only and
        // is pushed.
        if (serverPrefs.isEmpty()) Log.d("RecEngine", "Server holds no preferences for this profile")

        // Build set of (contentType, tmdbId) from server
        val serverKeys = mutableSetOf<String>()
        for (pref in serverPrefs) {
            // Keys join type and id with "|" and are compared exactly, including case.
            serverKeys.add("${pref.contentType}|${pref.tmdbId}")
            db.contentPreferenceDao().insert(
                com.brivetor.xtreamplayer.database.ContentPreferenceEntity(
                    profileId = profileId,
                    contentType = pref.contentType,
                    tmdbId = pref.tmdbId,
                    preference = pref.preference,
                    lastUpdated = System.currentTimeMillis(),
                )
            )
        }

        // Push local-only preferences to server (preferences set while offline)
        val localPrefs = db.contentPreferenceDao().getAllForProfile(profileId)
        // The local list is read after the server rows are inserted, so it includes them; the key
        // check filters them out.
        for (local in localPrefs) {
            val key = "${local.contentType}|${local.tmdbId}"
            // Rows missing on the server are pushed back to it, not deleted locally.
            if (key !in serverKeys) {
                try {
                    // Each push has its own catch, so one failure neither stops the loop nor
                    // prevents the timestamp below from being saved.
                    api.setPreference(profileId, local.contentType, local.tmdbId, local.preference)
                } catch (e: Exception) {
                    // Best-effort push — will retry on next sync
                }
            }
        }

        // Invalidate stale caches
        RecommendationEngine.invalidateCache()

        // The timestamp saved is the start-of-call time.
        prefs.edit().putLong("last_pref_sync_ms", now).apply()
        // The pushed count is local rows minus those matching a server key, failed pushes
        // included; for example, 5 local rows with 3 on the server gives 2.
        Log.d("RecEngine", "Synced ${serverPrefs.size} preferences from server, pushed ${localPrefs.size - serverKeys.intersect(localPrefs.map { "${it.contentType}|${it.tmdbId}" }.toSet()).size} local-only to server")
    } catch (e: Exception) {
        Log.d("RecEngine", "Preference sync from server failed: " + e.message)
    }
}
