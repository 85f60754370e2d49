/*
 * Asks the canonical-channels API for the counties of one country and region and returns them,
 * with an empty list standing in for every kind of failure.
 */
package com.brivetor.xtreamplayer.data

import android.util.Log
import okhttp3.Request

internal suspend fun CanonicalChannelRepository.fetchCountiesOnIo(countryCode: String, regionCode: String): List<CanonicalChannelRepository.CountyData> {
    return try {
        // Both codes are uppercased first, so "se" and "SE" produce the same request.
        val normalizedCountry = countryCode.uppercase()
        val normalizedRegion = regionCode.uppercase()
        val url = "https://channels.example/api/canonical_channels.php?action=counties&country=$normalizedCountry&region=$normalizedRegion"

        Log.d("CanonicalChannelRepo", "Fetching counties from: $url")

        val request = Request.Builder()
            .url(url)
            .build()

        // execute() is synchronous and blocks the calling thread until the response arrives.
        val response = client.newCall(request).execute()

        if (!response.isSuccessful) {
            Log.e("CanonicalChannelRepo", "Failed to fetch counties: ${response.code}")
            response.close()
            return emptyList()
        }

        val body = response.body?.string() ?: return emptyList()
        val countiesResponse = gson.fromJson(body, CanonicalChannelRepository.CountiesResponse::class.java)

        // A successful HTTP response whose payload reports success=false also yields an empty
        // list, so callers cannot tell it apart from a network error.
        if (!countiesResponse.success) {
            Log.e("CanonicalChannelRepo", "Counties API returned failure")
            return emptyList()
        }

        countiesResponse.counties
    } catch (e: Exception) {
        Log.e("CanonicalChannelRepo", "Error fetching counties", e)
        emptyList()
    }
}
