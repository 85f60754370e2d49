package com.brivetor.xtreamplayer.database;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Seen from Java, each suspending method returns either its result or the coroutine suspension
 * marker. The trailing Continuation receives the final result.
 */
public interface CanonicalChannelMasterDao {
    Object applyCountyVisibilityFilter(String country, String category, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object clearAllMappings(String country, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object deleteByCountry(String country, Continuation<? super Unit> continuation);

    Object deleteOtherByCountry(String country, Continuation<? super Unit> continuation);

    Object deleteProviderInsertedByCountry(String country, Continuation<? super Unit> continuation);

    /**
     * Runs a prebuilt query supplied by the caller, for statements that the fixed methods do not
     * cover.
     */
    Object execRaw(SupportSQLiteQuery query, Continuation<? super Unit> continuation);

    Object getAllCategoriesForCountry(String country, Continuation<? super List<String>> continuation);

    Object getAllMatchedStreamIds(String country, Continuation<? super List<Integer>> continuation);

    /**
     * The ByCountries variants take a list, so one call covers several countries instead of one
     * call per country.
     */
    Object getAllMatchedStreamIdsByCountries(List<String> countries, Continuation<? super List<Integer>> continuation);

    Object getAllWithLogosForRawOverride(Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getArchiveCapableEpgChannelIds(Continuation<? super List<String>> continuation);

    Object getAvailableByCountries(List<String> countries, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getAvailableByCountriesAndCategory(List<String> countries, String category, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getAvailableByCountry(String country, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getAvailableByCountryAndCategory(String country, String category, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getAvailableByNames(List<String> names, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getAvailableCategories(String country, Continuation<? super List<String>> continuation);

    Object getAvailableCategoriesByCountries(List<String> countries, Continuation<? super List<String>> continuation);

    Object getAvailableCountByCountry(String country, Continuation<? super Integer> continuation);

    Object getAvailableCountByCountryStrict(String country, Continuation<? super Integer> continuation);

    Object getByCanonicalName(String canonicalName, Continuation<? super CanonicalChannelMasterEntity> continuation);

    Object getByCountry(String country, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getByCountryAndCategory(String country, String category, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getById(int id, Continuation<? super CanonicalChannelMasterEntity> continuation);

    Object getByProviderEpgChannelId(String providerEpgChannelId, Continuation<? super CanonicalChannelMasterEntity> continuation);

    Object getByStreamId(int streamId, Continuation<? super CanonicalChannelMasterEntity> continuation);

    Object getCatalogByCountryAndCategory(String country, String category, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object getCountByCountry(String country, Continuation<? super Integer> continuation);

    Object getCountByCountryStrict(String country, Continuation<? super Integer> continuation);

    Object getCountMatchedByCountry(String country, Continuation<? super Integer> continuation);

    Object getEpgChannelIdsForCountries(List<String> countries, Continuation<? super List<String>> continuation);

    Object insert(CanonicalChannelMasterEntity channel, Continuation<? super Unit> continuation);

    Object insertAll(List<CanonicalChannelMasterEntity> channels, Continuation<? super Unit> continuation);

    Object markUnavailable(int id, long timestamp, Continuation<? super Unit> continuation);

    /**
     * Batch form of markUnavailable: every id in the list is stamped with the same timestamp.
     */
    Object markUnavailableBatch(List<Integer> ids, long timestamp, Continuation<? super Unit> continuation);

    Object restoreVisibilityByCountry(String country, Continuation<? super Unit> continuation);

    Object searchByName(String query, String country, Continuation<? super List<CanonicalChannelMasterEntity>> continuation);

    Object setVisibilityByCountry(String country, boolean visible, Continuation<? super Unit> continuation);

    Object update(CanonicalChannelMasterEntity channel, Continuation<? super Unit> continuation);

    /**
     * The ten stream id slots are boxed Integer, so any of them can be passed as null.
     * firstArchive, secondArchive and timestamp are primitives and always need a value.
     */
    Object updateStreamIds(int id, Integer streamId1, Integer streamId2, Integer streamId3, Integer streamId4, Integer streamId5, Integer streamId6, Integer streamId7, Integer streamId8, Integer streamId9, Integer streamId10, String matchedName, int firstArchive, int secondArchive, long timestamp, Continuation<? super Unit> continuation);
}
