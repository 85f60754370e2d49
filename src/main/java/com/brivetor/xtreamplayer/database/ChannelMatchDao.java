package com.brivetor.xtreamplayer.database;

import coroutines.Completion;

/**
 * Lookups are keyed by country code. The implementation reads at most one row per code.
 */
public interface ChannelMatchDao {
    /**
     * Get the match patterns for a country
     */
    Object getByCountry(String countryCode, Completion completion);

    /**
     * Insert or update match patterns
     */
    Object insert(ChannelMatchEntity entity, Completion completion);

    /**
     * Delete patterns for a country
     */
    Object deleteByCountry(String countryCode, Completion completion);

    /**
     * Delete all patterns
     */
    Object deleteAll(Completion completion);
}
