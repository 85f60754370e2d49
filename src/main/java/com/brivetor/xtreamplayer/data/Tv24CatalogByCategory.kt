/*
 * Builds the TV24 channel list for a location and category. It chooses a county, regional or
 * national query, keeps only available channels when any exist, loads stream matches, and merges
 * channels sharing a display name into one consolidated entry.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun tv24CatalogByCategory(
    context: Context,
    countryCode: String,
    countyCode: String?,
    regionCode: String?,
    category: String
): List<ConsolidatedChannel> {
    val dao = AppDatabase.getInstance(context).tv24ChannelDao()
    // Only "UK", in any case, becomes "GB"; every other code is queried as given.
    val code = if (countryCode.equals("UK", ignoreCase = true)) "GB" else countryCode
    // Falls back to the raw county code when the mapping returns null.
    val tv24CountyRegion = countyCode?.let { CanonicalChannelRepository.mapCountyToTv24Region(it) } ?: countyCode

    // A county filter applies only together with a region; a county without a region falls through
    // to the national query.
    val channels = when {
        !tv24CountyRegion.isNullOrEmpty() && !regionCode.isNullOrEmpty() ->
            dao.getByCountryCategoryRegionCounty(code, category, regionCode, tv24CountyRegion)
        !regionCode.isNullOrEmpty() ->
            dao.getByCountryCategoryRegion(code, category, regionCode)
        else ->
            dao.getNationalByCountryAndCategory(code, category)
    }

    val hasAvailable = channels.any { it.isAvailable }
    // If no channel is available, all are kept and the converter is told so through the
    // !hasAvailable flag.
    val filteredChannels = if (hasAvailable) channels.filter { it.isAvailable } else channels

    val ids = filteredChannels.map { it.id }
    // Skips the match query when there are no channel ids.
    val matches = if (ids.isNotEmpty()) {
        AppDatabase.getInstance(context).tv24StreamMatchDao().getByChannelIds(ids)
    } else emptyList()
    val matchesByChannel = matches.groupBy { it.tv24ChannelId }

    // Agrupar canales por nombre normalizado y combinar los streams de todas las variantes
    val groupedByName = filteredChannels.groupBy { it.displayName.uppercase().trim() }

    return groupedByName.values.map { variants ->
        val bestChannel = if (variants.size == 1) variants[0] else {
            // The variant with the shortest slug is the base, e.g. "news" over "news-hd"; each
            // stream id comes from the first variant that has one, and archive fields take the
            // maximum.
            val selected = variants.minByOrNull { it.slug.length } ?: variants[0]
            selected.copy(
                sdStreamId = variants.firstNotNullOfOrNull { it.sdStreamId } ?: selected.sdStreamId,
                hdStreamId = variants.firstNotNullOfOrNull { it.hdStreamId } ?: selected.hdStreamId,
                fhdStreamId = variants.firstNotNullOfOrNull { it.fhdStreamId } ?: selected.fhdStreamId,
                fourKStreamId = variants.firstNotNullOfOrNull { it.fourKStreamId } ?: selected.fourKStreamId,
                epgStreamId = variants.firstNotNullOfOrNull { it.epgStreamId } ?: selected.epgStreamId,
                providerEpgChannelId = variants.firstNotNullOfOrNull { it.providerEpgChannelId } ?: selected.providerEpgChannelId,
                tvArchive = variants.maxOf { it.tvArchive },
                tvArchiveDuration = variants.maxOf { it.tvArchiveDuration }
            )
        }

        // Matches from every merged variant are combined, not just the chosen base.
        val allMatches = variants.flatMap { v -> matchesByChannel[v.id] ?: emptyList() }
        CanonicalChannelRepository.toConsolidatedChannelFromTv24(bestChannel, allMatches, !hasAvailable)
    }
}
