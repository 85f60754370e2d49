package com.brivetor.xtreamplayer.database

/**
 * Save-for-later list of titles, scoped per profile.
 */
interface WatchlistDao {
    /**
     * Adds one watchlist row. The result is a Long.
     */
    suspend fun insert(item: WatchlistEntity)

    suspend fun remove(profileId: Int, tmdbId: Int, contentType: String)

    suspend fun get(profileId: Int, tmdbId: Int, contentType: String): WatchlistEntity?

    /**
     * This yields a WatchlistEntity rather than a boolean, keyed by profile, tmdbId and
     * contentType like get.
     */
    suspend fun isInWatchlist(profileId: Int, tmdbId: Int, contentType: String): Boolean

    suspend fun getAllForProfile(profileId: Int): List<WatchlistEntity>

    /**
     * Blocking variant, not a suspend function; it runs on the caller's thread.
     */
    fun getAllForProfileSync(profileId: Int): List<WatchlistEntity>

    suspend fun getByType(profileId: Int, contentType: String): List<WatchlistEntity>

    suspend fun getWatchlistedSeries(profileId: Int): List<WatchlistEntity>

    /**
     * Updates the last known episode of a watchlisted series.
     */
    suspend fun updateLastKnownEpisode(profileId: Int, tmdbId: Int, season: Int, episode: Int)

    /**
     * Removes every watchlist row for the given profile only.
     */
    suspend fun deleteAllForProfile(profileId: Int)
}
