package com.brivetor.xtreamplayer.database

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Centralized database access for content storage.
 */
object ContentDatabase {
    private const val TAG = "ContentDatabase"

    private var database: AppDatabase? = null

    /**
     * Gets or creates the database instance
     */
    fun getInstance(context: Context): AppDatabase {
        // The first context passed builds the instance, and later calls return the cached one and
        // ignore their own context.
        return database ?: run {
            val instance = AppDatabase.getInstance(context)
            database = instance
            instance
        }
    }

    // ========== Provider Streams ==========

    /**
     * Saves provider streams to the database
     */
    suspend fun saveProviderStreams(context: Context, streams: List<ProviderStreamEntity>) = withContext(Dispatchers.IO) {
        val db = getInstance(context)
        // With an empty list there is no DAO call and no log, so callers can pass empty results
        // without reaching the database.
        if (streams.isNotEmpty()) {
            db.providerStreamDao().insertAll(streams)
            Log.d(TAG, "Saved ${streams.size} provider streams to database")
        }
    }

    /**
     * Gets a stream by its provider stream id
     */
    suspend fun getProviderStream(context: Context, streamId: Int): ProviderStreamEntity? = withContext(Dispatchers.IO) {
        getInstance(context).providerStreamDao().getByStreamId(streamId)
    }

    /**
     * Gets all alternate versions with the same TMDB ID
     */
    suspend fun getAlternateVersions(
        context: Context,
        tmdbId: Int,
        excludeStreamId: Int,
        excludeProviderId: Int = 0
    ): List<ProviderStreamEntity> = withContext(Dispatchers.IO) {
        getInstance(context).providerStreamDao().getAlternateVersions(tmdbId, excludeStreamId, excludeProviderId)
    }

    /**
     * Gets streams that have not been enriched yet
     */
    suspend fun getUnenrichedStreams(
        context: Context,
        type: ProviderStreamEntity.ContentType,
        limit: Int = 100
    ): List<ProviderStreamEntity> = withContext(Dispatchers.IO) {
        getInstance(context).providerStreamDao().getUnenriched(type, limit)
    }

    /**
     * Links provider stream to TMDB ID
     */
    suspend fun linkProviderStreamToTmdb(context: Context, streamId: Int, providerId: Int, tmdbId: Int): Unit = withContext(Dispatchers.IO) {
        getInstance(context).providerStreamDao().setTmdbId(streamId, providerId, tmdbId)
    }

    // ========== Database Management ==========

    /**
     * Clears all data from the database
     */
    suspend fun clearAll(context: Context) = withContext(Dispatchers.IO) {
        val db = getInstance(context)
        // Only these four tables are wiped, so content preferences are kept.
        db.filteredMovieDao().deleteAll()
        db.filteredSeriesDao().deleteAll()
        db.cacheMetadataDao().deleteAll()
        db.providerStreamDao().deleteAll()
        Log.d(TAG, "Cleared all data from database")
    }

    /**
     * Gets database statistics
     */
    suspend fun getStats(context: Context): Triple<Int, Int, Int> = withContext(Dispatchers.IO) {
        val db = getInstance(context)
        val movies = db.filteredMovieDao().getCount()
        val series = db.filteredSeriesDao().getCount()
        val streams = db.providerStreamDao().getCount()
        // The result is positional: movies first, then series, then provider streams. Cache
        // metadata is not counted.
        Triple(movies, series, streams)
    }
}
