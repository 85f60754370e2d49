package com.brivetor.xtreamplayer.database

import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Seen from Java, each suspending method returns either its result or the coroutine suspension
 * marker, and a trailing Continuation receives the final result.
 */
interface CanonicalChannelMasterDao {
    suspend fun applyCountyVisibilityFilter(countryCode: String, selectedCountyCode: String)

    suspend fun clearAllMappings(countryCode: String)

    suspend fun deleteAll()

    suspend fun deleteByCountry(countryCode: String)

    suspend fun deleteOtherByCountry(countryCode: String)

    suspend fun deleteProviderInsertedByCountry(countryCode: String)

    /**
     * Runs a prebuilt query supplied by the caller, for statements that the fixed methods do not
     * cover.
     */
    suspend fun execRaw(query: SupportSQLiteQuery): Int

    suspend fun getAllCategoriesForCountry(countryCode: String): List<String>

    suspend fun getAllMatchedStreamIds(countryCode: String): List<Int>

    /**
     * The ByCountries variants take a list, so one call covers several countries instead of one
     * call per country.
     */
    suspend fun getAllMatchedStreamIdsByCountries(countryCodes: List<String>): List<Int>

    suspend fun getAllWithLogosForRawOverride(): List<CanonicalChannelMasterEntity>

    suspend fun getArchiveCapableEpgChannelIds(): List<String>

    suspend fun getAvailableByCountries(countryCodes: List<String>): List<CanonicalChannelMasterEntity>

    suspend fun getAvailableByCountriesAndCategory(countryCodes: List<String>, category: String): List<CanonicalChannelMasterEntity>

    suspend fun getAvailableByCountry(countryCode: String): List<CanonicalChannelMasterEntity>

    suspend fun getAvailableByCountryAndCategory(countryCode: String, category: String): List<CanonicalChannelMasterEntity>

    suspend fun getAvailableByNames(canonicalNames: List<String>): List<CanonicalChannelMasterEntity>

    suspend fun getAvailableCategories(countryCode: String): List<String>

    suspend fun getAvailableCategoriesByCountries(countryCodes: List<String>): List<String>

    suspend fun getAvailableCountByCountry(countryCode: String): Int

    suspend fun getAvailableCountByCountryStrict(countryCode: String): Int

    suspend fun getByCanonicalName(canonicalName: String): CanonicalChannelMasterEntity?

    suspend fun getByCountry(countryCode: String): List<CanonicalChannelMasterEntity>

    suspend fun getByCountryAndCategory(countryCode: String, category: String): List<CanonicalChannelMasterEntity>

    suspend fun getById(channelId: Int): CanonicalChannelMasterEntity?

    suspend fun getByProviderEpgChannelId(epgChannelId: String): CanonicalChannelMasterEntity?

    suspend fun getByStreamId(streamId: Int): CanonicalChannelMasterEntity?

    suspend fun getCatalogByCountryAndCategory(countryCode: String, category: String): List<CanonicalChannelMasterEntity>

    suspend fun getCountByCountry(countryCode: String): Int

    suspend fun getCountByCountryStrict(countryCode: String): Int

    suspend fun getCountMatchedByCountry(countryCode: String): Int

    suspend fun getEpgChannelIdsForCountries(countryCodes: List<String>): List<String>

    suspend fun insert(channel: CanonicalChannelMasterEntity)

    suspend fun insertAll(channels: List<CanonicalChannelMasterEntity>)

    suspend fun markUnavailable(id: Int, timestamp: Long)

    /**
     * Batch form of markUnavailable: every id in the list is stamped with the same timestamp.
     */
    suspend fun markUnavailableBatch(ids: List<Int>, timestamp: Long)

    suspend fun restoreVisibilityByCountry(countryCode: String)

    suspend fun searchByName(countryCode: String, query: String): List<CanonicalChannelMasterEntity>

    suspend fun setVisibilityByCountry(countryCode: String, visible: Boolean)

    suspend fun update(channel: CanonicalChannelMasterEntity)

    /**
     * The ten stream id slots are boxed Integer, so any of them can be passed as null.
     * firstArchive, secondArchive and timestamp are primitives and always need a value.
     */
    suspend fun updateStreamIds(id: Int, sdStreamId: Int?, hdStreamId: Int?, fhdStreamId: Int?, fourKStreamId: Int?, epgStreamId: Int?, sdServerId: Int?, hdServerId: Int?, fhdServerId: Int?, fourKServerId: Int?, epgServerId: Int?, providerEpgChannelId: String?, tvArchive: Int, tvArchiveDuration: Int, timestamp: Long)
}
