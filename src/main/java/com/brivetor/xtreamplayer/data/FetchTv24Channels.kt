/*
 * Downloads the TV24 channel catalog for one country, optionally narrowed by region and county,
 * and replaces that country's rows in the local database. Stream IDs, archive settings and
 * availability already stored for a slug are copied onto the new rows, so earlier provider
 * matching survives a refresh. Returns true only when a non-empty catalog was stored. HTTP errors
 * and an unsuccessful or empty response return false before any row is touched.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.Tv24ChannelEntity
import okhttp3.Request

/** Fetch TV24 channels for a country (optionally scoped to a region/county) and replace the local cache. */
internal suspend fun CanonicalChannelRepository.fetchTv24ChannelsOnIo(
    countryCode: String,
    regionCode: String?,
    countyCode: String?,
    context: Context
): Boolean {
    return try {
        val url = buildString {
            append("https://channels.example/api/tv24_channels.php?action=channels&country=$countryCode")
            // The county is nested under the region: if regionCode is null or empty, countyCode is
            // dropped even when it is set.
            if (!regionCode.isNullOrEmpty()) {
                append("&region=$regionCode")
                if (!countyCode.isNullOrEmpty()) {
                    // When mapCountyToTv24Region returns null, the raw county code is sent
                    // unchanged.
                    append("&county=${mapCountyToTv24Region(countyCode) ?: countyCode}")
                }
            }
        }
        Log.d("CanonicalChannelRepo", "fetchTv24Channels: $url")
        val request = Request.Builder().url(url).build()
        // This is a blocking call, like the rest of the function's I/O.
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            Log.w("CanonicalChannelRepo", "fetchTv24Channels: HTTP ${response.code} for $url")
            response.close()
            return false
        }
        val body = response.body?.string() ?: return false
        val parsed = gson.fromJson(body, CanonicalChannelRepository.Tv24ChannelsResponse::class.java)
        // An empty channel list counts as a failure, so a refresh never replaces a country's cache
        // with nothing.
        if (!parsed.success || parsed.channels.isEmpty()) {
            Log.w("CanonicalChannelRepo", "fetchTv24Channels: no channels in response for $countryCode")
            return false
        }

        val dao = AppDatabase.getInstance(context).tv24ChannelDao()

        // Preserve Xtream mappings already computed for existing rows
        val existing = dao.getAllByCountry(countryCode).associateBy { it.slug }

        // Rows are matched to previous ones by slug. A slug that is new in this response gets null
        // stream IDs, zero archive values and isAvailable=false until matching runs again.
        val entities = parsed.channels.map { dto ->
            val prev = existing[dto.slug]
            Tv24ChannelEntity(
                id                  = dto.id,
                slug                = dto.slug,
                displayName         = dto.displayName,
                countryCode         = countryCode,
                category            = dto.category,
                regionCode          = dto.regionCode,
                countyCode          = dto.countyCode,
                baseChannelId       = dto.baseChannelId,
                baseSlug            = dto.baseSlug,
                channelNumber       = dto.channelNumber,
                logoUrl             = normalizeCanonicalLogoUrl(dto.logoUrl),
                isHd                = dto.isHd,
                aliases             = dto.aliases,
                sdStreamId          = prev?.sdStreamId,
                hdStreamId          = prev?.hdStreamId,
                fhdStreamId         = prev?.fhdStreamId,
                fourKStreamId       = prev?.fourKStreamId,
                epgStreamId         = prev?.epgStreamId,
                providerEpgChannelId = prev?.providerEpgChannelId,
                tvArchive           = prev?.tvArchive ?: 0,
                tvArchiveDuration   = prev?.tvArchiveDuration ?: 0,
                isAvailable         = prev?.isAvailable ?: false
            )
        }

        // Full replace — catalog is scoped per country
        dao.deleteByCountry(countryCode)
        // Slugs that are missing from the new response lose their rows, together with any mappings
        // they carried.
        dao.insertAll(entities)
        Log.d("CanonicalChannelRepo", "fetchTv24Channels: stored ${entities.size} channels for $countryCode")
        true
    } catch (e: Exception) {
        // Exceptions from the network, parsing or the DAO are all reported as false.
        Log.e("CanonicalChannelRepo", "fetchTv24Channels: error", e)
        false
    }
}
