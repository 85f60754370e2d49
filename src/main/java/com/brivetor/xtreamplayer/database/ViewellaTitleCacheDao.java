package com.brivetor.xtreamplayer.database;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Lookups take a tmdbType plus a list of ids. Trimming and recency queries take row counts.
 */
public interface ViewellaTitleCacheDao {
    Object getByTmdbIds(String tmdbType, List<Integer> tmdbIds, Continuation continuation);

    Object upsertAll(List<ViewellaTitleCacheEntity> entries, Continuation continuation);

    Object trimToMaxRows(int maxRows, Continuation continuation);

    Object getRecentByType(String tmdbType, int limit, Continuation continuation);
}
