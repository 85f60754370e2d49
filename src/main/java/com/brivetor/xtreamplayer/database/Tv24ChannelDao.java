package com.brivetor.xtreamplayer.database;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Suspending channel queries, scoped by country code. Each takes the Continuation last and returns
 * Object.
 */
public interface Tv24ChannelDao {
    Object getAllByCountry(String countryCode, Continuation continuation);

    Object getCategories(String countryCode, Continuation continuation);

    Object getByCountryCategoryRegion(String countryCode, String category, String region, Continuation continuation);

    Object getByCountryCategoryRegionCounty(String countryCode, String category, String region, String county, Continuation continuation);

    Object getNationalByCountryAndCategory(String countryCode, String category, Continuation continuation);

    Object deleteByCountry(String countryCode, Continuation continuation);

    Object insertAll(List<Tv24ChannelEntity> channels, Continuation continuation);

    /**
     * The five stream id slots are Integer, so callers may pass null for any of them.
     */
    Object updateMatchedStreams(int id, Integer streamId1, Integer streamId2, Integer streamId3, Integer streamId4, Integer streamId5, String epgChannelId, int matchCount, int bestScore, boolean hasCatchup, Continuation continuation);

    Object clearMatchedStreams(String countryCode, Continuation continuation);

    Object getCount(String countryCode, Continuation continuation);
}
