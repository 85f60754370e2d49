/*
 * Caches movie and series sub-genre name lists in private SharedPreferences, each stored beside
 * its save time. The ensure functions return the stored list while it is non-empty and fresh.
 * Otherwise they fetch from the API on the IO dispatcher and overwrite the list and its time
 * together. The get functions read storage with no age check and no network call.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.api.ViewellaApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lightweight cache for movie and series sub-genre names. Names are fetched via
 * [ViewellaApi.getSubGenreNames] and cached locally for 24 h.
 */
object SubGenreNameCache {
    private const val TAG = "SubGenreNameCache"
    private const val PREFS = "subgenre_name_cache_v1"
    private const val KEY_MOVIE_NAMES = "movie_names"
    private const val KEY_MOVIE_AT = "movie_cached_at"
    private const val KEY_SERIES_NAMES = "series_names"
    private const val KEY_SERIES_AT = "series_cached_at"
    /**
     * 86,400,000 ms, computed as a Long.
     */
    private const val TTL_MS = 24 * 60 * 60 * 1000L

    private val api = ViewellaApi.getInstance()

    private fun load(context: Context, key: String): List<String> {
        val raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(key, null) ?: return emptyList()
        // Names are stored as one newline-joined string, so reading splits it, trims each entry
        // and drops blank ones; a missing key yields an empty list.
        return raw.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
    }

    private suspend fun fetchAndStore(context: Context, type: String): List<String> = withContext(Dispatchers.IO) {
        val names = api.getSubGenreNames(type)
        // An empty result is returned but not stored, so the old entry stays and the next ensure
        // call fetches again.
        if (names.isNotEmpty()) {
            // Any type other than "movie" writes to the series keys.
            val (namesKey, atKey) = if (type == "movie") {
                KEY_MOVIE_NAMES to KEY_MOVIE_AT
            } else {
                KEY_SERIES_NAMES to KEY_SERIES_AT
            }
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(namesKey, names.joinToString("\n"))
                .putLong(atKey, System.currentTimeMillis())
                .apply()
            Log.d(TAG, "Cached ${names.size} $type subgenre names")
        }
        names
    }

    suspend fun ensureMovieNames(context: Context): List<String> {
        val cachedAt = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getLong(KEY_MOVIE_AT, 0L)
        val cached = load(context, KEY_MOVIE_NAMES)
        // A missing timestamp reads as 0, so it always counts as stale; a list saved 25 h ago also
        // fails this check.
        if (cached.isNotEmpty() && System.currentTimeMillis() - cachedAt < TTL_MS) {
            return cached
        }
        return fetchAndStore(context, "movie")
    }

    suspend fun ensureSeriesNames(context: Context): List<String> {
        val cachedAt = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getLong(KEY_SERIES_AT, 0L)
        val cached = load(context, KEY_SERIES_NAMES)
        if (cached.isNotEmpty() && System.currentTimeMillis() - cachedAt < TTL_MS) {
            return cached
        }
        return fetchAndStore(context, "series")
    }

    /** Synchronous read of whatever's in the cache. Empty if never populated. */
    fun getMovieNames(context: Context): List<String> = load(context, KEY_MOVIE_NAMES)
    fun getSeriesNames(context: Context): List<String> = load(context, KEY_SERIES_NAMES)
}
