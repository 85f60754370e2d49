package com.brivetor.xtreamplayer.data

import android.util.Log

import okhttp3.Request

/**
 * Fetch all known provider schemes.
 * Returns null if the fetch failed.
 * Caches the response; retries after 60s if the last fetch failed.
 */
suspend fun CanonicalChannelRepository.fetchAllSchemesOnIo(): List<CanonicalChannelRepository.ProviderSchemeInfo>? {
    // Only a successful, non-empty result is cached and reused on later calls; failures never set
    // the cache.
    cachedAllSchemes?.let { return it }

    // Wait 60s after a failed fetch before retrying
    if (schemesFetchFailedAt > 0 && System.currentTimeMillis() - schemesFetchFailedAt < 60_000) {
        // Every failure path below stamps schemesFetchFailedAt, so calls within 60 seconds return
        // null without touching the network.
        return null
    }

    return try {
        val request = Request.Builder()
            .url("https://backend.example/api/provider_map.php?action=schemes")
            .build()
        val response = fastClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            schemesFetchFailedAt = System.currentTimeMillis()
            return null
        }
        val body = response.body?.string()
        if (body == null) {
            schemesFetchFailedAt = System.currentTimeMillis()
            return null
        }
        val schemesResponse = gson.fromJson(body, CanonicalChannelRepository.ProviderSchemesResponse::class.java)
        // An empty list counts as a failure, so it is neither cached nor returned.
        if (schemesResponse.schemes.isEmpty()) {
            schemesFetchFailedAt = System.currentTimeMillis()
            return null
        }
        cachedAllSchemes = schemesResponse.schemes
        cachedAllSchemes
    } catch (e: Exception) {
        schemesFetchFailedAt = System.currentTimeMillis()
        Log.e("CanonicalChannelRepo", "Error fetching provider schemes (will retry after 60s)", e)
        null
    }
}
