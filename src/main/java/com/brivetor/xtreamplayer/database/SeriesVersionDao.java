package com.brivetor.xtreamplayer.database;

import coroutines.Completion;

import java.util.List;

import result.EmptyResult;

/**
 * Every method takes a Completion as its last argument and returns Object; results arrive through
 * that Completion, and writes report EmptyResult.
 */
public interface SeriesVersionDao {

    Object insertAll(List<SeriesVersionEntity> versions, Completion<? super EmptyResult> continuation);

    Object insert(SeriesVersionEntity version, Completion<? super EmptyResult> continuation);

    /**
     * A series id lookup yields a single entity, while title, TMDB id and country-code lookups
     * yield lists.
     */
    Object getBySeriesId(int seriesId, Completion<? super SeriesVersionEntity> continuation);

    Object getByBaseTitle(String baseTitle, Completion<? super List<SeriesVersionEntity>> continuation);

    Object getByBaseTitleAndCodes(String baseTitle, List<String> countryCodes, Completion<? super List<SeriesVersionEntity>> continuation);

    Object getMatchingTmdbIds(List<String> countryCodes, Completion<? super List<Integer>> continuation);

    Object setTmdbId(int seriesId, int tmdbId, int countryCode, Completion<? super EmptyResult> continuation);

    Object getByTmdbId(int tmdbId, Completion<? super List<SeriesVersionEntity>> continuation);

    Object getByCountryCodes(List<String> countryCodes, Completion<? super List<SeriesVersionEntity>> continuation);

    Object getCount(Completion<? super Integer> continuation);

    Object deleteByProviderId(int providerId, Completion<? super EmptyResult> continuation);

    Object deleteAll(Completion<? super EmptyResult> continuation);

    Object getBySeriesIds(List<Integer> seriesIds, Completion<? super List<SeriesVersionEntity>> continuation);

    Object getMatchingSeriesIds(int tmdbId, List<String> countryCodes, Completion<? super List<Integer>> continuation);

    Object propagateTmdbIdBySibling(int siblingSeriesId, int tmdbId, int excludeSeriesId, Completion<? super EmptyResult> continuation);
}
