/*
 * Declares suspend reads of Tv24ChannelEntity rows filtered by country code and then narrowed by
 * category, region and county. Also declares per-country delete, clear and count, a batch insert,
 * and a per-channel update of matched streams.
 */
package com.brivetor.xtreamplayer.database

/**
 * Suspending channel queries, scoped by country code.
 */
interface Tv24ChannelDao {
    suspend fun getAllByCountry(countryCode: String): List<Tv24ChannelEntity>

    suspend fun getCategories(countryCode: String): List<String>

    suspend fun getByCountryCategoryRegion(countryCode: String, category: String, regionCode: String): List<Tv24ChannelEntity>

    suspend fun getByCountryCategoryRegionCounty(countryCode: String, category: String, regionCode: String, countyCode: String): List<Tv24ChannelEntity>

    suspend fun getNationalByCountryAndCategory(countryCode: String, category: String): List<Tv24ChannelEntity>

    suspend fun deleteByCountry(countryCode: String)

    suspend fun insertAll(channels: List<Tv24ChannelEntity>)

    /**
     * Keyed by channel id, it writes stream ids for four quality levels plus an EPG stream id, all
     * nullable, together with non-null archive fields and an availability flag.
     */
    suspend fun updateMatchedStreams(tv24ChannelId: Int, sdStreamId: Int?, hdStreamId: Int?, fhdStreamId: Int?, fourKStreamId: Int?, epgStreamId: Int?, providerEpgChannelId: String?, tvArchive: Int, tvArchiveDuration: Int, isAvailable: Boolean)

    /**
     * Takes only a country code, so it acts on a whole country at once rather than on one channel.
     */
    suspend fun clearMatchedStreams(countryCode: String)

    suspend fun getCount(countryCode: String): Int
}
