/*
 * Keeps an in-memory catalogue of movies built from VodStream records, where streams that share a
 * tmdbId are merged into one MovieEntry as separate versions. addOrMergeStream fills three shared
 * collections: entries keyed by tmdbId, a genre index, and the set of stream ids already seen.
 * saveToDisk writes the entries and a small metadata record as JSON. loadFromDisk rebuilds the
 * same three collections from those files, but only when the stored providerUrl matches. Only
 * addOrMergeStream and clear are synchronized; the query, save and load methods use the maps
 * directly.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.api.VodStream
import java.io.File
import java.io.FileReader
import java.io.FileWriter

// ═══════════════════════════════════════════════════════════════════════════════
// In-Memory Movie Cache with disk persistence
// Holds all MovieEntry objects for fast access during browsing
// ═══════════════════════════════════════════════════════════════════════════════

object MovieCache {
    private const val TAG = "MovieCache"
    private const val CACHE_FILE = "movie_entries_cache.json"
    /**
     * The metadata is kept in its own small file so isValid and loadFromDisk can check the
     * provider without parsing the full entry list.
     */
    private const val METADATA_FILE = "movie_cache_meta.json"

    private val gson = Gson()

    // Primary storage: tmdbId to MovieEntry
    private val moviesByTmdbId = LinkedHashMap<Int, MovieEntry>()

    // Genre index: genre name to list of MovieEntry
    private val moviesByGenre = LinkedHashMap<String, MutableList<MovieEntry>>()

    // Tracking set: all streamIds we have processed
    private val processedStreamIds = LinkedHashSet<Int>()

    // Metadata
    private var providerUrl: String = ""

    /**
     * This is set from the metadata on load and reset to 0 by clear; saveToDisk stamps the current
     * time instead of using this field.
     */
    private var lastUpdated: Long = 0

    /**
     * Written by saveToDisk and read back with Gson in loadFromDisk and isValid; isValid also
     * requires movieCount to be above zero.
     */
    data class CacheMetadata(
        val lastUpdated: Long,
        val providerUrl: String,
        val movieCount: Int,
        val versionCount: Int
    )

    /**
     * Recomputed on every read by walking all entries; for example, two movies with 3 and 1
     * versions give 4.
     */
    val totalVersionCount: Int
        get() = moviesByTmdbId.values.sumOf { it.versions.size }

    val movieCount: Int
        get() = moviesByTmdbId.size

    fun getMovieByTmdbId(tmdbId: Int): MovieEntry? = moviesByTmdbId[tmdbId]

    /**
     * Linear scan over every entry and its versions; it returns the first entry that holds the
     * stream id.
     */
    fun getMovieByStreamId(streamId: Int): MovieEntry? =
        moviesByTmdbId.values.firstOrNull { entry -> entry.versions.any { it.streamId == streamId } }

    /**
     * Returns a copy so callers cannot change the index; an unknown genre gives an empty list.
     */
    fun getMoviesForGenre(genre: String): List<MovieEntry> =
        moviesByGenre[genre]?.toList() ?: emptyList()

    /**
     * Get trending movies sorted by popularity (from Trending Now category)
     */
    fun getTrendingMovies(): List<MovieEntry> =
        moviesByGenre["Trending Now"]?.sortedByDescending { it.popularity ?: 0.0 } ?: emptyList()

    /**
     * Get new releases sorted by release date descending
     */
    fun getNewReleases(): List<MovieEntry> =
        moviesByTmdbId.values
            .filter { !it.releaseDate.isNullOrEmpty() }
            .sortedByDescending { it.releaseDate }
            .take(20)

    /**
     * Returns true only when a new MovieEntry is created; merges and skipped streams return false.
     */
    @Synchronized
    fun addOrMergeStream(stream: VodStream): Boolean {
        // A stream without a tmdbId or streamId is dropped before it is recorded as processed.
        val tmdbId = stream.tmdbId ?: return false
        val streamId = stream.streamId ?: return false

        // A stream id seen before returns at once, so feeding the same playlist twice adds
        // nothing.
        if (processedStreamIds.contains(streamId)) return false
        processedStreamIds.add(streamId)

        val version = MovieVersion.fromVodStream(stream)

        val existing = moviesByTmdbId[tmdbId]
        if (existing != null) {
            // Keeps versions unique by streamId within one entry.
            if (existing.versions.none { it.streamId == streamId }) {
                existing.versions.add(version)
            }
            // A merge does not touch the genre index or the metadata, so the entry keeps the
            // title, genres and popularity of its first stream.
            return false // Not a new entry
        } else {
            // The title comes from tmdbTitle when present, otherwise from the cleaned stream name,
            // otherwise from "Unknown".
            val movieEntry = MovieEntry(
                tmdbId = tmdbId,
                title = stream.tmdbTitle ?: cleanTitle(stream.name ?: "Unknown"),
                synopsis = stream.synopsis,
                rating = stream.tmdbRating,
                popularity = stream.tmdbPopularity,
                releaseDate = stream.tmdbReleaseDate,
                year = stream.tmdbYear,
                runtime = stream.tmdbRuntime,
                genres = stream.tmdbGenres,
                trailerUrl = stream.trailerUrl,
                flatrateProviders = stream.flatrateProviders,
                versions = mutableListOf(version)
            )
            moviesByTmdbId[tmdbId] = movieEntry
            addToGenreIndex(movieEntry)
            return true // New entry
        }
    }

    /**
     * Each entry lands in exactly one genre bucket, "Other" when it has no genres, and may also be
     * added to "Trending Now".
     */
    private fun addToGenreIndex(entry: MovieEntry) {
        val primaryGenre = entry.genres?.let { getBestGenre(it) }
        if (primaryGenre != null) {
            moviesByGenre.getOrPut(primaryGenre) { mutableListOf() }.add(entry)
        } else {
            moviesByGenre.getOrPut("Other") { mutableListOf() }.add(entry)
        }

        // Add popular entries to a "Trending Now" category
        if ((entry.popularity ?: 0.0) > 10.0) {
            // The trending list is capped at 50 and stays unsorted here; when it is full, the
            // lowest entry is swapped out only if the newcomer is strictly higher. For example, a
            // minimum of 12.0 is replaced by 15.0, but not by 12.0.
            val trendingList = moviesByGenre.getOrPut("Trending Now") { mutableListOf() }
            // Keep top 50 by popularity
            if (trendingList.size < 50) {
                trendingList.add(entry)
            } else {
                val minEntry = trendingList.minByOrNull { it.popularity ?: 0.0 }
                if (minEntry != null && (minEntry.popularity ?: 0.0) < (entry.popularity ?: 0.0)) {
                    trendingList.remove(minEntry)
                    trendingList.add(entry)
                }
            }
        }
    }

    /**
     * The first preferred genre the movie has wins, whatever its order in the list, so ["Drama",
     * "Action"] gives "Action". ["Biography"] falls back to "Biography", and an empty list gives
     * null.
     */
    private fun getBestGenre(genres: List<String>): String? =
        listOf("Action", "Adventure", "Comedy", "Drama", "Horror", "Science Fiction", "Thriller",
            "Romance", "Animation", "Fantasy", "Crime", "Documentary", "Family", "Mystery", "War",
            "Western", "Music", "History").firstOrNull { preferred ->
            genres.any { it.equals(preferred, ignoreCase = true) }
        } ?: genres.firstOrNull()

    /**
     * Sections are sorted by name, with "Trending Now" mapped to the empty string so it sorts
     * first. Entries inside each section are ordered by popularity, highest first.
     */
    fun getGenreSections(): List<MovieGenreSection> =
        moviesByGenre.map { (genre, entries) ->
            MovieGenreSection(genre, entries.sortedByDescending { it.popularity ?: 0.0 })
        }.sortedBy { if (it.genreName == "Trending Now") "" else it.genreName }

    /**
     * Leaves providerUrl unchanged.
     */
    @Synchronized
    fun clear() {
        moviesByTmdbId.clear()
        moviesByGenre.clear()
        processedStreamIds.clear()
        lastUpdated = 0
        Log.d(TAG, "Cache cleared")
    }

    // Disk Persistence
    private fun getCacheDir(context: Context): File {
        val dir = File(context.getExternalFilesDir(null), "movie_cache")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Writes the entries before the metadata. Any exception is only logged, so the caller gets no
     * signal that saving failed.
     */
    fun saveToDisk(context: Context) {
        try {
            val cacheDir = getCacheDir(context)
            val startTime = System.currentTimeMillis()

            // Copies the values into a list before serializing.
            val entries = moviesByTmdbId.values.toList()
            FileWriter(File(cacheDir, CACHE_FILE)).use { writer ->
                gson.toJson(entries, writer)
            }

            val metadata = CacheMetadata(
                lastUpdated = System.currentTimeMillis(),
                providerUrl = providerUrl,
                movieCount = moviesByTmdbId.size,
                versionCount = totalVersionCount
            )
            FileWriter(File(cacheDir, METADATA_FILE)).use { writer ->
                gson.toJson(metadata, writer)
            }

            val elapsed = System.currentTimeMillis() - startTime
            Log.d(TAG, "Saved ${entries.size} movies ($totalVersionCount versions) to disk in ${elapsed}ms")

        } catch (e: Exception) {
            Log.e(TAG, "Error saving cache: ${e.message}")
        }
    }

    /**
     * Returns true only when both files exist, the provider matches and the entries parse; any
     * exception gives false.
     */
    fun loadFromDisk(context: Context, currentProviderUrl: String): Boolean {
        try {
            val cacheDir = getCacheDir(context)
            val cacheFile = File(cacheDir, CACHE_FILE)
            val metadataFile = File(cacheDir, METADATA_FILE)

            if (!cacheFile.exists() || !metadataFile.exists()) {
                Log.d(TAG, "No cache files found")
                return false
            }

            val metadata = FileReader(metadataFile).use { reader ->
                gson.fromJson(reader, CacheMetadata::class.java)
            }

            // The provider is checked before the larger entry file is read.
            if (metadata.providerUrl != currentProviderUrl) {
                Log.d(TAG, "Cache is for different provider, ignoring")
                return false
            }

            val startTime = System.currentTimeMillis()
            val entryListType = object : TypeToken<List<MovieEntry>>() {}.type
            val entries: List<MovieEntry> = FileReader(cacheFile).use { reader ->
                gson.fromJson(reader, entryListType)
            }

            // Clearing happens only after parsing succeeds, so a bad file leaves the current
            // in-memory data in place.
            clear()
            providerUrl = currentProviderUrl
            lastUpdated = metadata.lastUpdated

            entries.forEach { entry ->
                moviesByTmdbId[entry.tmdbId] = entry
                // Marks every loaded version as processed, so later addOrMergeStream calls for
                // those stream ids are no-ops.
                entry.versions.forEach { processedStreamIds.add(it.streamId) }
                addToGenreIndex(entry)
            }

            // addToGenreIndex appends trending entries unordered, so the list is sorted once after
            // the full load.
            moviesByGenre["Trending Now"]?.sortByDescending { it.popularity ?: 0.0 }

            val elapsed = System.currentTimeMillis() - startTime
            Log.d(TAG, "Loaded ${moviesByTmdbId.size} movies ($totalVersionCount versions) from disk in ${elapsed}ms")

            return true

        } catch (e: Exception) {
            Log.e(TAG, "Error loading cache: ${e.message}")
            return false
        }
    }

    /**
     * Reads only the metadata and, unlike loadFromDisk, also requires movieCount to be above zero.
     */
    fun isValid(context: Context, currentProviderUrl: String): Boolean {
        val metaFile = File(getCacheDir(context), METADATA_FILE)
        if (!metaFile.exists()) return false

        return try {
            val metadata = FileReader(metaFile).use { reader ->
                gson.fromJson(reader, CacheMetadata::class.java)
            }
            metadata.providerUrl == currentProviderUrl && metadata.movieCount > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Strips a two-letter prefix, a bracketed or parenthesized tag, and a trailing quality marker.
     * For example, "EN - Movie Title 1080p" becomes "Movie Title", and "[Multi] Film HD" becomes
     * "Film".
     */
    private fun cleanTitle(name: String): String =
        name.replace(Regex("^[A-Z]{2}\\s*[|-][|\\s-]*", RegexOption.IGNORE_CASE), "")
            .replace(Regex("^\\[\\w+\\]\\s*"), "")
            .replace(Regex("^\\(\\w+\\)\\s*"), "")
            .replace(Regex("\\s*(4K|UHD|1080p?|720p?|480p?|HD|SD)\\s*$", RegexOption.IGNORE_CASE), "")
            .trim()
}
