/*
 * Keeps per-profile watch progress for movies and series in the local Room database and mirrors a
 * deduplicated in-progress list of each in memory. Whenever that cache is rebuilt, registered
 * listeners are notified on the main thread. A save writes the new row, rebuilds the cache, and
 * compares against the row stored before it to detect the 600-second "watched" and 85% "completed"
 * milestones; a milestone feeds a taste-vector update and a sub-genre score, and the progress is
 * then queued for upload through WatchProgressSyncManager. Reads, saves and per-title clears first
 * resolve the active profile and do nothing, or return null or an empty list, when none is active.
 * syncFromServer pulls remote progress on an IO coroutine, then rebuilds the cache and the
 * last-watched poster store.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.CommonUtils
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.MovieWatchProgressEntity
import com.brivetor.xtreamplayer.database.SeriesWatchProgressEntity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object WatchProgressRepository {

    private const val TAG = "WatchProgressRepo"

    /** Saves read the stored row and write theirs one at a time: two at once (the player's at a film's end) cross a milestone once. */
    private val saveLock = Mutex()

    // Cached in-progress lists for synchronous consumers
    var moviesInProgress: List<MovieWatchProgressEntity> = emptyList()
        /**
         * Only this object writes the list: refreshCache replaces it with a freshly built list and
         * clearAll empties it, so it stays empty until the first successful refresh.
         */
        private set

    /**
     * Holds one entry per title, newest lastWatched first, built the same way as the movie list.
     */
    var seriesInProgress: List<SeriesWatchProgressEntity> = emptyList()
        private set

    /**
     * refreshCache calls both methods on the Main dispatcher, movie list first and then series
     * list, once per registered listener per refresh.
     */
    interface WatchProgressListener {
        fun onMovieProgressUpdated(movies: List<MovieWatchProgressEntity>)
        fun onSeriesProgressUpdated(series: List<SeriesWatchProgressEntity>)
    }

    /**
     * refreshCache iterates this list inside withContext(Dispatchers.Main) to deliver every
     * callback.
     */
    internal val listeners = mutableListOf<WatchProgressListener>()

    fun addListener(listener: WatchProgressListener) {
        // The contains check keeps a listener from being registered twice, so each refresh reaches
        // it with exactly one pair of callbacks.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: WatchProgressListener) {
        listeners.remove(listener)
    }

    /** Clear all watch progress from local Room and the in-memory cache. */
    suspend fun clearAll(context: Context) {
        // Unlike the other methods, this does not look up the active profile, calls neither the
        // server nor the listeners, and empties the cached lists only if both deletes succeed.
        try {
            val db = AppDatabase.getInstance(context)
            db.movieWatchProgressDao().deleteAll()
            db.seriesWatchProgressDao().deleteAll()
            moviesInProgress = emptyList()
            seriesInProgress = emptyList()
        } catch (e: Exception) {
            CommonUtils.logError("Error clearing watch progress: ", e.message, TAG)
        }
    }

    /** Clear watch progress for a single movie. */
    suspend fun clearMovieProgress(context: Context, streamId: Int) {
        // With no active profile, the method returns before touching either the local row or the
        // server.
        val profile = ProfileRepository.getActiveProfile() ?: return
        try {
            AppDatabase.getInstance(context).movieWatchProgressDao().delete(profile.id, streamId)
            // Rebuilding the cache here also notifies listeners, so screens drop the cleared
            // title.
            refreshCache(context)
            Log.d(TAG, "Cleared movie watch history for streamId=$streamId")
        } catch (e: Exception) {
            CommonUtils.logError("Error clearing movie watch history: ", e.message, TAG)
        }

        // This is a separate try, so a failed local delete still lets the server clear run, and a
        // server error cannot undo the local delete.
        try {
            ProfileRepository.clearWatchProgress(context, "movie", streamId)
        } catch (e: Exception) {
            CommonUtils.logError("Error clearing server movie watch history: ", e.message, TAG)
        }
    }

    /** Clear watch progress for a single series. */
    suspend fun clearSeriesProgress(context: Context, seriesId: Int) {
        // Follows the same profile check and two independent steps as clearMovieProgress.
        val profile = ProfileRepository.getActiveProfile() ?: return
        try {
            AppDatabase.getInstance(context).seriesWatchProgressDao().delete(profile.id, seriesId)
            refreshCache(context)
            Log.d(TAG, "Cleared series watch history for seriesId=$seriesId")
        } catch (e: Exception) {
            CommonUtils.logError("Error clearing series watch history: ", e.message, TAG)
        }

        try {
            ProfileRepository.clearWatchProgress(context, "series", seriesId)
        } catch (e: Exception) {
            CommonUtils.logError("Error clearing server series watch history: ", e.message, TAG)
        }
    }

    /**
     * distinctBy keeps the first row per streamId in DAO order before sorting. The limit is raised
     * to at least 1, so 0 or a negative value still yields up to one movie. Example: rows with
     * lastWatched 100, 300 and 200 and limit 2 return the 300 row, then the 200 row.
     */
    suspend fun getLastWatchedMovies(context: Context, limit: Int = 5): List<MovieWatchProgressEntity> {
        val profile = ProfileRepository.getActiveProfile() ?: return emptyList()
        return try {
            AppDatabase.getInstance(context).movieWatchProgressDao().getAllForProfile(profile.id)
                .asSequence()
                .distinctBy { it.streamId }
                .sortedByDescending { it.lastWatched }
                .take(limit.coerceAtLeast(1))
                .toList()
        } catch (e: Exception) {
            CommonUtils.logError("Error loading last watched movies: ", e.message, TAG)
            emptyList()
        }
    }

    /** Get saved progress for a specific movie. Returns null if not found. */
    suspend fun getMovieProgress(context: Context, streamId: Int): MovieWatchProgressEntity? {
        // Any exception is swallowed, so null means either no row or a failed query.
        val profile = ProfileRepository.getActiveProfile() ?: return null
        return try {
            AppDatabase.getInstance(context).movieWatchProgressDao().getByStreamId(profile.id, streamId)
        } catch (e: Exception) { null }
    }

    /**
     * Get saved progress for a movie, checking by streamId first,
     * then falling back to tmdbId (cross-source) when it is positive.
     */
    suspend fun getMovieProgressForTitle(context: Context, streamId: Int, tmdbId: Int): MovieWatchProgressEntity? {
        val profile = ProfileRepository.getActiveProfile() ?: return null
        return try {
            val db = AppDatabase.getInstance(context)
            // The tmdbId lookup runs only when no row matches the streamId, and a tmdbId of zero
            // or below counts as unknown and is skipped.
            db.movieWatchProgressDao().getByStreamId(profile.id, streamId)
                ?: if (tmdbId > 0) db.movieWatchProgressDao().getByTmdbId(profile.id, tmdbId) else null
        } catch (e: Exception) { null }
    }

    /** Get saved progress for a specific series. Returns null if not found. */
    suspend fun getSeriesProgress(context: Context, seriesId: Int): SeriesWatchProgressEntity? {
        val profile = ProfileRepository.getActiveProfile() ?: return null
        return try {
            AppDatabase.getInstance(context).seriesWatchProgressDao().getBySeriesId(profile.id, seriesId)
        } catch (e: Exception) { null }
    }

    /**
     * Get saved progress for a series, checking by seriesId first,
     * then falling back to tmdbId (cross-source) when it is positive.
     */
    suspend fun getSeriesProgressForTitle(context: Context, seriesId: Int, tmdbId: Int): SeriesWatchProgressEntity? {
        val profile = ProfileRepository.getActiveProfile() ?: return null
        return try {
            val db = AppDatabase.getInstance(context)
            // Series use the same order: seriesId first, then a positive tmdbId.
            db.seriesWatchProgressDao().getBySeriesId(profile.id, seriesId)
                ?: if (tmdbId > 0) db.seriesWatchProgressDao().getByTmdbId(profile.id, tmdbId) else null
        } catch (e: Exception) { null }
    }

    /**
     * Batch-refresh the in-memory cache from the local Room database:
     * deduplicate by tmdbId to combine same-title entries across sources,
     * sort by last-watched, and notify listeners.
     */
    suspend fun refreshCache(context: Context) {
        val profile = ProfileRepository.getActiveProfile() ?: return

        try {
            val db = AppDatabase.getInstance(context)

            // Load movies, dedupe by tmdbId to combine same title from different sources
            val movies = db.movieWatchProgressDao().getInProgress(profile.id)
            // Rows with a positive tmdbId group by it, so one film from two sources merges.
            // Otherwise the key is the negated streamId, which keeps it apart from the positive
            // tmdb keys. Example: tmdb 42 with stream 7 and tmdb 42 with stream 9 form one group,
            // while tmdb 0 with stream 7 gets key -7.
            val movieByTitle = movies.groupBy { if (it.tmdbId > 0) it.tmdbId else -it.streamId }
            // groupBy never yields an empty group, so maxByOrNull always finds the newest row and
            // the first() fallback is not reached.
            moviesInProgress = movieByTitle.map { (_, group) ->
                group.maxByOrNull { it.lastWatched } ?: group.first()
            }.sortedByDescending { it.lastWatched }

            // Load series, dedupe by tmdbId
            val series = db.seriesWatchProgressDao().getInProgress(profile.id)
            // Same keying as movies, with seriesId standing in when tmdbId is not positive.
            val seriesByTitle = series.groupBy { if (it.tmdbId > 0) it.tmdbId else -it.seriesId }
            seriesInProgress = seriesByTitle.map { (_, group) ->
                group.maxByOrNull { it.lastWatched } ?: group.first()
            }.sortedByDescending { it.lastWatched }

            Log.d(TAG, "Cache refreshed: ${moviesInProgress.size} movies (from ${movies.size} rows), " +
                    "${seriesInProgress.size} series in progress (from ${series.size} rows)")

            // Listener callbacks are switched to the main thread because callers such as
            // syncFromServer run this on IO; an exception thrown by a listener lands in the catch
            // below and is only logged.
            withContext(Dispatchers.Main) {
                listeners.forEach { listener ->
                    listener.onMovieProgressUpdated(moviesInProgress)
                    listener.onSeriesProgressUpdated(seriesInProgress)
                }
            }

        } catch (e: Exception) {
            CommonUtils.logError("Error refreshing cache: ", e.message, TAG)
        }
    }

    /** Save movie progress to local Room (instant) + queue for server upsync. */
    suspend fun saveMovieProgress(
        context: Context,
        tmdbId: Int,
        streamId: Int,
        progressSeconds: Int,
        durationSeconds: Int,
        title: String?,
        category: String?,
        posterUrl: String?
    ) {
        val profile = ProfileRepository.getActiveProfile() ?: return
        // A duration of zero or less gives 0% rather than dividing by zero. Example: 3000 of 6000
        // seconds gives 50.0.
        val progressPercent = if (durationSeconds > 0)
            (progressSeconds.toFloat() / durationSeconds * 100) else 0f

        // The row's lastWatched is the save time, which is what refreshCache and
        // getLastWatchedMovies sort by.
        val newEntity = MovieWatchProgressEntity(
            profileId = profile.id,
            tmdbId = tmdbId,
            streamId = streamId,
            progressSeconds = progressSeconds,
            durationSeconds = durationSeconds,
            progressPercent = progressPercent,
            title = title,
            backdropPath = null,
            posterPath = posterUrl,
            lastWatched = System.currentTimeMillis()
        )

        try {
            val db = AppDatabase.getInstance(context)
            // The previous row is read before the insert inside the lock, so the milestone checks
            // below compare against the value this save replaced.
            val previous = saveLock.withLock {
                db.movieWatchProgressDao().getByStreamId(profile.id, streamId).also { db.movieWatchProgressDao().insert(newEntity) }
            }
            // The cache is refreshed before the remote milestone calls, so listeners see the new
            // progress even if those calls are slow or fail.
            refreshCache(context)
            Log.d(TAG, "Saved movie progress: $title ${progressPercent.toInt()}%")

            // A milestone fires only on the save that crosses it. Example: a previous 550 s and a
            // new 610 s fire "watched", but the next save at 620 s does not, because the stored
            // value is then 610. With no previous row, the old value counts as 0.
            val crossedWatched =
                progressSeconds >= 600 && (previous?.progressSeconds ?: 0) < 600
            val crossedCompleted =
                progressPercent >= 85f && (previous?.progressPercent ?: 0f) < 85f
            // "completed" outranks "watched" when both are crossed at once. Example: a first save
            // at 700 s of an 800 s film (87.5%) sends only "completed", worth 2 points.
            val event = when {
                crossedCompleted -> "completed"
                crossedWatched -> "watched"
                else -> null
            }
            if (event != null) {
                Log.d(TAG, "Watch milestone reached: movie/$tmdbId event=$event")
                // A failed taste-vector update is only logged, so sub-genre scoring still runs.
                try {
                    ViewellaApi().updateTasteVector(
                        profileId = profile.id,
                        contentType = "movie",
                        contentId = tmdbId,
                        event = event
                    )
                } catch (e: Exception) {
                    Log.w(TAG, "Taste vector update failed for movie/$tmdbId: ${e.message}")
                }

                val points = if (event == "completed") 2 else 1
                // The sub-genre comes from the movie catalog by streamId, then by tmdbId, and only
                // then from a remote fetch.
                var subGenre = MovieRepository.findMovieByStreamId(streamId)?.subGenre
                    ?: MovieRepository.findMovieByTmdbId(tmdbId)?.subGenre

                // The remote fetch needs a positive tmdbId, and a failure there leaves subGenre
                // blank.
                if (subGenre.isNullOrBlank() && tmdbId > 0) {
                    try {
                        subGenre = ViewellaApi().getMovie(tmdbId)?.subGenre
                    } catch (e: Exception) {
                        Log.w(TAG, "Movie sub-genre fallback fetch failed for tmdbId=$tmdbId: ${e.message}")
                    }
                }

                // Without a sub-genre, the score is skipped rather than recorded under an empty
                // key.
                if (subGenre.isNullOrBlank()) {
                    Log.w(TAG, "Skipped sub-genre score: movie/$tmdbId no subGenre (streamId=$streamId)")
                } else {
                    SubGenreScoreRepository.recordPositiveSignal(
                        context = context,
                        subGenre = subGenre,
                        contentType = "movie",
                        score = points,
                        kind = event
                    )
                    Log.d(
                        TAG,
                        "Recorded sub-genre score: movie/$tmdbId subGenre=$subGenre points=$points reason=$event"
                    )
                }
            }
        } catch (e: Exception) {
            // A failure anywhere above, including the Room write, is logged and does not stop the
            // upload queueing that follows.
            CommonUtils.logError("Error saving movie progress to Room: ", e.message, TAG)
        }

        // Queueing sits outside the try and runs on every save, not only at milestones. The remote
        // content id is the tmdbId, with streamId sent alongside.
        WatchProgressSyncManager.enqueue(
            context,
            WatchProgressSyncManager.PendingSyncItem(
                contentType = "movie",
                contentId = tmdbId,
                streamId = streamId,
                progressSeconds = progressSeconds,
                durationSeconds = durationSeconds,
                title = title,
                backdropPath = null,
                posterPath = posterUrl,
                seasonNumber = null,
                episodeNumber = null
            )
        )
    }

    /** Save series progress to local Room (instant) + queue for server upsync. */
    suspend fun saveSeriesProgress(
        context: Context,
        tmdbId: Int,
        seriesId: Int,
        episodeId: Int,
        season: Int?,
        episode: Int?,
        progressSeconds: Int,
        durationSeconds: Int,
        title: String?,
        category: String?,
        posterUrl: String?
    ) {
        // Percent, profile check and milestone rules match saveMovieProgress; the episode id is
        // stored as the row's streamId.
        val profile = ProfileRepository.getActiveProfile() ?: return
        val progressPercent = if (durationSeconds > 0)
            (progressSeconds.toFloat() / durationSeconds * 100) else 0f

        val newEntity = SeriesWatchProgressEntity(
            profileId = profile.id,
            tmdbId = tmdbId,
            seriesId = seriesId,
            streamId = episodeId,
            seasonNumber = season,
            episodeNumber = episode,
            progressSeconds = progressSeconds,
            durationSeconds = durationSeconds,
            progressPercent = progressPercent,
            title = title,
            backdropPath = null,
            posterPath = posterUrl,
            lastWatched = System.currentTimeMillis()
        )

        try {
            val db = AppDatabase.getInstance(context)
            // The previous row is fetched with seriesId rather than the episode id, so the
            // milestones compare against the row last stored for that series.
            val previous = saveLock.withLock {
                db.seriesWatchProgressDao().getBySeriesId(profile.id, seriesId).also { db.seriesWatchProgressDao().insert(newEntity) }
            }
            refreshCache(context)
            Log.d(TAG, "Saved series progress: $title S${season}E${episode} ${progressPercent.toInt()}%")

            // The thresholds are the same as for movies: 600 seconds for "watched" and 85% for
            // "completed".
            val crossedWatched =
                progressSeconds >= 600 && (previous?.progressSeconds ?: 0) < 600
            val crossedCompleted =
                progressPercent >= 85f && (previous?.progressPercent ?: 0f) < 85f
            val event = when {
                crossedCompleted -> "completed"
                crossedWatched -> "watched"
                else -> null
            }
            if (event != null) {
                Log.d(TAG, "Watch milestone reached: series/$tmdbId event=$event")
                try {
                    ViewellaApi().updateTasteVector(
                        profileId = profile.id,
                        contentType = "series",
                        contentId = tmdbId,
                        event = event
                    )
                } catch (e: Exception) {
                    Log.w(TAG, "Taste vector update failed for series/$tmdbId: ${e.message}")
                }

                val points = if (event == "completed") 2 else 1
                // The lookup order mirrors movies: the series catalog by seriesId, then by tmdbId,
                // then a remote fetch when tmdbId is positive.
                var subGenre = SeriesRepository.findSeriesBySeriesId(seriesId)?.subGenre
                    ?: SeriesRepository.findSeriesByTmdbId(tmdbId)?.subGenre

                if (subGenre.isNullOrBlank() && tmdbId > 0) {
                    try {
                        subGenre = ViewellaApi.getInstance().fetchSeries(tmdbId)?.subGenre
                    } catch (e: Exception) {
                        Log.w(TAG, "Series sub-genre fallback fetch failed for tmdbId=$tmdbId: ${e.message}")
                    }
                }

                if (subGenre.isNullOrBlank()) {
                    Log.w(TAG, "Skipped sub-genre score: series/$tmdbId no subGenre (seriesId=$seriesId)")
                } else {
                    SubGenreScoreRepository.recordPositiveSignal(
                        context = context,
                        subGenre = subGenre,
                        contentType = "series",
                        score = points,
                        kind = event
                    )
                    Log.d(
                        TAG,
                        "Recorded sub-genre score: series/$tmdbId subGenre=$subGenre points=$points reason=$event"
                    )
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Error saving series progress to Room: ", e.message, TAG)
        }

        // For series, the sync item's streamId carries the seriesId, and season and episode
        // numbers travel with it, while the episode id is not sent.
        WatchProgressSyncManager.enqueue(
            context,
            WatchProgressSyncManager.PendingSyncItem(
                contentType = "series",
                contentId = tmdbId,
                streamId = seriesId,
                progressSeconds = progressSeconds,
                durationSeconds = durationSeconds,
                title = title,
                backdropPath = null,
                posterPath = posterUrl,
                seasonNumber = season,
                episodeNumber = episode
            )
        )
    }

    /** Pull latest watch progress from server in background, update Room. */
    fun syncFromServer(context: Context) {
        // The profile is captured before launching, so the sync uses it even if another profile
        // becomes active meanwhile. The call returns at once, and the work runs on a new IO
        // coroutine.
        val profile = ProfileRepository.getActiveProfile() ?: return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                syncWatchProgressFromServer(context, profile)
                // The cache is rebuilt only after a successful pull, and a failed pull leaves it
                // as it was.
                refreshCache(context)
                Log.d(TAG, "Server watch progress synced successfully.")
            } catch (e: Exception) {
                CommonUtils.logError("Error syncing watch progress from server: ", e.message, TAG)
            }

            // The poster refresh has its own try and runs even when the server pull failed, using
            // whatever is in Room.
            try {
                val lastWatchedMovies = getLastWatchedMovies(context)
                val viewerAreaData = ViewerAreaRepository.getCachedViewerAreaData()
                LastWatchedPosterStore.refreshFromMovies(
                    context = context,
                    lastWatchedMovies = lastWatchedMovies,
                    watchingNextMovie = viewerAreaData.recommendMovies,
                    recommendedMovie = viewerAreaData.recommendMovie
                )
            } catch (e: Exception) {
                CommonUtils.logError(
                    "Error loading last watched posters after sync: ",
                    e.message,
                    TAG
                )
            }
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds, read in the device's default
     * time zone. Null or unparsable input falls back to the current time, so callers always get a
     * usable value. A new formatter is built per call because SimpleDateFormat instances are not
     * thread-safe.
     */
    internal fun parseTimestamp(value: String?): Long {
        if (value == null) return System.currentTimeMillis()
        return try {
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            fmt.parse(value)?.time ?: System.currentTimeMillis()
        } catch (_: Exception) {
            System.currentTimeMillis()
        }
    }
}
