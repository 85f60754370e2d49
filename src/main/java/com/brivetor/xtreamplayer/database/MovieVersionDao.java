package com.brivetor.xtreamplayer.database;

import coroutines.Resumable;

import java.util.List;

/**
 * Queries for the {@code movie_versions} table.
 */
public interface MovieVersionDao {

    /**
     * Every method returns Object and takes a Resumable, so the interface does not fix the result
     * type of any query.
     */
    Object insertAll(List<MovieVersionEntity> versions, Resumable continuation);

    Object insert(MovieVersionEntity version, Resumable continuation);

    Object getByTmdbId(int tmdbId, Resumable continuation);

    Object getByStreamIds(List<Integer> streamIds, Resumable continuation);

    Object getByCountryCodes(List<String> countryCodes, Resumable continuation);

    Object getMatchingTmdbIds(List<String> countryCodes, Resumable continuation);

    Object getMatchingStreamIds(int tmdbId, List<String> countryCodes, Resumable continuation);

    Object getByBaseTitleAndCodes(String baseTitle, List<String> countryCodes, Resumable continuation);

    /**
     * Parameter order is tmdbId, providerId, streamId. Callers passing all ints must keep that
     * order, because a swap still compiles.
     */
    Object setTmdbId(int tmdbId, int providerId, int streamId, Resumable continuation);

    Object deleteByProviderId(int providerId, Resumable continuation);

    Object getCount(Resumable continuation);

    Object deleteAll(Resumable continuation);
}
