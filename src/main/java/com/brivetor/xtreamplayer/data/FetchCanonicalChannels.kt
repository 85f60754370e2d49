/*
 * Replaces the stored canonical channels for one country with the server's copy while keeping
 * locally gathered matching data. It builds the query URL, adding a county only for UK with region
 * ENG, then parses the response and merges each DTO with any stored row of the same ID. A
 * non-empty result replaces the country's rows and the "ALL" rows, writes back user channels with
 * negative IDs, and saves a per-country sync timestamp. Every failure path returns an empty list.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CanonicalChannelMasterEntity

import okhttp3.Request

/**
 * Fetch canonical channels from API for a specific country.
 * Stores them in the local database.
 */
suspend fun CanonicalChannelRepository.fetchCanonicalChannelsOnIo(
    countryCode: String,
    regionCode: String?,
    context: Context
): List<CanonicalChannelMasterEntity> {
    try {
        var url = "https://backend.example/api/canonical_channels.php?action=channels&country=$countryCode"
        // A null or blank region is left out instead of being sent as an empty parameter.
        regionCode?.takeIf { it.isNotEmpty() }?.let { url += "&region=$it" }

        // County filtering for UK ENG
        val selectedCounty = if (countryCode.equals("UK", true) && regionCode.equals("ENG", true)) {
            getSelectedCounty(context)
        } else null
        selectedCounty?.takeIf { it.isNotEmpty() }?.let { url += "&county=$it" }

        Log.d("CanonicalChannelRepo", "Fetching channels for $countryCode${regionCode?.let { " region=$it" } ?: ""}${selectedCounty?.let { " county=$it" } ?: ""} from: $url")

        val request = Request.Builder()
            .url(url)
            .build()

        // Blocking call; network and JSON errors fall through to the catch below and return an
        // empty list.
        val response = CanonicalChannelRepository.client.newCall(request).execute()

        if (!response.isSuccessful) {
            Log.e("CanonicalChannelRepo", "Failed to fetch channels: ${response.code}")
            response.close()
            return emptyList()
        }

        val body = response.body?.string() ?: return emptyList()
        val channelsResponse = CanonicalChannelRepository.gson.fromJson(body, CanonicalChannelRepository.ChannelsResponse::class.java)

        // A parsed body that reports failure stores nothing.
        if (!channelsResponse.success) {
            Log.e("CanonicalChannelRepo", "Channels API returned failure")
            return emptyList()
        }

        // Convert to entities and store
        val database = AppDatabase.getInstance(context)
        // getByCountry is read twice below, both times before any delete, so merging and the
        // user-channel snapshot both see the old rows.
        val dao = database.canonicalChannelMasterDao()

        // Build a map of existing channels by ID to preserve availability data
        val existingChannels = dao.getByCountry(countryCode)
            .associateBy { it.id }

        // Preserve user channels (negative IDs)
        val userChannels = dao.getByCountry(countryCode).filter { it.id < 0 }

        // A DTO whose ID is already stored keeps that row's stream IDs, archive settings,
        // availability and visibility; a new ID gets null streams, zero archive, unavailable and
        // visible.
        val entities = channelsResponse.channels.map { dto ->
            val existing = existingChannels[dto.id]
            // A DTO without a source country is stored under the requested one, e.g. fetched for
            // FR with null sourceCountryCode gives FR.
            CanonicalChannelMasterEntity(
                id = dto.id,
                countryCode = dto.sourceCountryCode ?: countryCode,
                regionCode = dto.regionCode,
                countyCode = dto.countyCode,
                canonicalName = dto.canonicalName,
                aliases = dto.aliases,
                epgChannelId = dto.epgChannelId,
                logoUrl = normalizeCanonicalLogoUrl(dto.logoUrl),
                category = dto.category,
                channelNumber = dto.channelNumber,
                isHdAvailable = dto.isHdAvailable,
                is4kAvailable = dto.is4kAvailable,
                // Preserve stream IDs from existing data
                sdStreamId = existing?.sdStreamId,
                hdStreamId = existing?.hdStreamId,
                fhdStreamId = existing?.fhdStreamId,
                fourKStreamId = existing?.fourKStreamId,
                epgStreamId = existing?.epgStreamId,
                providerEpgChannelId = existing?.providerEpgChannelId,
                tvArchive = existing?.tvArchive ?: 0,
                tvArchiveDuration = existing?.tvArchiveDuration ?: 0,
                isAvailable = existing?.isAvailable ?: false,
                // Preserve existing visibility, otherwise default to visible
                isLocationVisible = existing?.isLocationVisible ?: true,
                lastMatchedAt = existing?.lastMatchedAt
            )
        }

        // Guard: don't wipe existing data if the response has no channels
        if (entities.isEmpty()) {
            // Callers get the same empty list as on failure, and the last sync time stays
            // unchanged.
            Log.w("CanonicalChannelRepo", "Received empty channel list for $countryCode - keeping existing data")
            return emptyList()
        }

        // Safe to clear and replace
        dao.deleteByCountry(countryCode)
        // Also clear entries stored under "ALL"
        dao.deleteByCountry("ALL")
        // Inserting only after both deletes drops channels the server no longer lists without
        // erasing the new rows.
        dao.insertAll(entities)

        // Re-insert preserved user channels
        if (userChannels.isNotEmpty()) {
            // The country delete removed user channels too, so they are restored from the snapshot
            // taken before it.
            dao.insertAll(userChannels)
        }

        // Update last sync time
        context.getSharedPreferences("canonical_channels_prefs", Context.MODE_PRIVATE)
            .edit()
            .putLong("last_sync_$countryCode", System.currentTimeMillis())
            .apply()

        Log.d("CanonicalChannelRepo", "Fetched and stored ${entities.size} canonical channels for $countryCode")
        // Only server channels are returned; restored user channels are not included.
        return entities

    } catch (e: Exception) {
        CommonUtils.logErrorWithException("Error fetching channels for ", countryCode, "CanonicalChannelRepo", e)
        return emptyList()
    }
}
