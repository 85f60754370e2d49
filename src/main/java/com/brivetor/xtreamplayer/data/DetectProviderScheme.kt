/*
 * Identifies which known provider scheme the locally stored channel list belongs to. It downloads
 * the scheme list, loads every stream ID from the channel table into a set, and returns the first
 * scheme whose sentinel IDs are at least half present. If no scheme qualifies, the stream set is
 * reported before returning null. Network, parsing and database errors also yield null rather than
 * throwing.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.database.AppDatabase

import okhttp3.Request

/**
 * Detect provider scheme by comparing client's streams against known sentinel IDs.
 */
suspend fun CanonicalChannelRepository.detectProviderSchemeOnIo(context: Context): CanonicalChannelRepository.ProviderSchemeInfo? {
    try {
        // Fetch all known schemes from server
        val request = Request.Builder()
            .url("https://backend.example/api/provider_map.php?action=schemes")
            .build()

        // execute() blocks the calling thread until the response arrives.
        val response = CanonicalChannelRepository.client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            return null
        }

        val body = response.body?.string() ?: return null
        val schemesResponse = CanonicalChannelRepository.gson.fromJson(body, CanonicalChannelRepository.ProviderSchemesResponse::class.java)
        if (schemesResponse.schemes.isEmpty()) return null

        // Get client's stream IDs from local database
        val database = AppDatabase.getInstance(context)
        // A hash set keeps each sentinel lookup constant-time instead of scanning a list.
        val streamIds = database.channelDao().getAllStreamIds().toHashSet()
        // With no local streams nothing could match, so detection stops here without reporting.
        if (streamIds.isEmpty()) return null

        // Match against each known scheme's sentinels
        for (scheme in schemesResponse.schemes) {
            val sentinels = scheme.sentinelIds
            if (sentinels.isEmpty()) continue

            val matchCount = sentinels.count { it in streamIds }
            // Integer division rounds the half up: 5 sentinels need 3 matches, 4 need 2, and 1
            // needs 1.
            val matchThreshold = (sentinels.size + 1) / 2 // >= 50%

            // The first qualifying scheme wins, so the server's order decides between overlapping
            // schemes.
            if (matchCount >= matchThreshold) {
                Log.d("CanonicalChannelRepo", "Provider scheme detected: ${scheme.scheme} (${matchCount}/${sentinels.size} sentinel matches)")
                return scheme
            }
        }

        Log.d("CanonicalChannelRepo", "No known provider scheme detected from ${streamIds.size} streams")
        reportUnknownProvider(context, database, streamIds)
        return null

    } catch (e: Exception) {
        Log.e("CanonicalChannelRepo", "Error detecting provider scheme", e)
        return null
    }
}
