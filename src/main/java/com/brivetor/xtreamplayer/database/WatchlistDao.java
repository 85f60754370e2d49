package com.brivetor.xtreamplayer.database;

import core.Unit;
import coroutines.Continuation;

import java.util.List;

/**
 * Save-for-later list of titles, scoped per profile.
 */
public interface WatchlistDao {

    /**
     * Adds one watchlist row. The result is a Long.
     */
    Object insert(WatchlistEntity entity, Continuation<? super Long> continuation);

    Object remove(int profileId, int tmdbId, String contentType, Continuation<? super Unit> continuation);

    Object get(int profileId, int tmdbId, String contentType, Continuation<? super WatchlistEntity> continuation);

    /**
     * This yields a WatchlistEntity rather than a boolean, keyed by profile, tmdbId and
     * contentType like get.
     */
    Object isInWatchlist(int profileId, int tmdbId, String contentType, Continuation<? super WatchlistEntity> continuation);

    Object getAllForProfile(int profileId, Continuation<? super List<WatchlistEntity>> continuation);

    /**
     * Blocking variant with no continuation; it runs on the caller's thread.
     */
    List<WatchlistEntity> getAllForProfileSync(int profileId);

    Object getByType(int profileId, String contentType, Continuation<? super List<WatchlistEntity>> continuation);

    Object getWatchlistedSeries(int profileId, Continuation<? super List<WatchlistEntity>> continuation);

    /**
     * Updates the last known episode of a watchlisted series.
     */
    Object updateLastKnownEpisode(int profileId, int tmdbId, int lastKnownSeason, int lastKnownEpisode, Continuation<? super Unit> continuation);

    /**
     * Removes every watchlist row for the given profile only.
     */
    Object deleteAllForProfile(int profileId, Continuation<? super Unit> continuation);
}
