package com.brivetor.xtreamplayer.database;

import async.Completion;

import java.util.List;

/**
 * Each row maps a provider stream ID to a TMDB ID, a content type, an optional sub-genre and the
 * time it was cached in milliseconds. Inserts overwrite colliding rows.
 */
public interface ProviderTitleCacheDao {

    /**
     * Insert or replace title cache entries.
     */
    Object insertAll(List<ProviderTitleCacheEntity> entities,
                     Completion continuation);

    /**
     * Look up cached TMDB metadata for a batch of provider stream IDs.
     * Returns only entries that exist in the cache.
     */
    Object getByProviderIds(List<Integer> ids,
                            Completion continuation);

    /**
     * Check when a provider stream was last cached. Returns NULL if never cached.
     */
    Object getCachedTimestamp(int providerId,
                              Completion continuation);

    /**
     * Delete cache entries for specific provider stream IDs.
     */
    Object deleteByProviderIds(List<Integer> ids,
                               Completion continuation);

    /**
     * Delete all cache entries.
     */
    Object deleteAll(Completion continuation);
}
