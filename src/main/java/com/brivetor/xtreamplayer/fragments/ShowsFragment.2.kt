package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.CommonUtils

class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener,
    WatchProgressRepository.WatchProgressListener {
    companion object {

        /**
         * Held in the companion, so it is shared by every instance for the life of the process.
         */
        var hasAnimatedThisSession = false

        fun newInstance(): ShowsFragment {
            return ShowsFragment()
        }
    }

    private val gson = Gson()
    private val cacheLogTag = "ShowsCarouselCache"

    private suspend fun loadCachedRecommendedSeries(profileId: Int): List<SeriesInfo> {
        // requireContext() throws IllegalStateException if the fragment is detached while this
        // suspends.
        val db = AppDatabase.getInstance(requireContext())
        val agentCache = db.cachedRecommendationDao().getRecommendations(profileId, "series")
        // Returning early skips both title and series lookups.
        if (agentCache.isEmpty()) {
            return emptyList()
        }
        val tmdbIds = agentCache.map { it.tmdbId }
        val cachedTitlesById =
            db.viewellaTitleCacheDao().getByTmdbIds("series", tmdbIds)
                .associateBy { it.tmdbId }
        val filteredSeriesByTmdbId =
            db.filteredSeriesDao().getByTmdbIds(tmdbIds).associateBy { it.tmdbId!! }

        // Recommendations with no cached title are dropped, and the rest keep the cache's order.
        // seriesId stays null when no filtered series shares the TMDB id.
        return agentCache.mapNotNull { recommendedSeries ->
            val cachedTitle = cachedTitlesById[recommendedSeries.tmdbId] ?: return@mapNotNull null
            SeriesInfo(
                seriesId = filteredSeriesByTmdbId[recommendedSeries.tmdbId]?.seriesId,
                name = cachedTitle.title,
                coverUrl = cachedTitle.posterPath,
                rating = cachedTitle.rating?.toString(),
                tmdb_backdrop_urls = cachedTitle.backdropPath?.let { listOf(it) },
                tmdb = cachedTitle.tmdbId,
                original_title = cachedTitle.title,
                original_year = cachedTitle.year,
                matched_rating = cachedTitle.rating,
                matched_popularity = cachedTitle.popularity,
                tmdb_backdrop_url = cachedTitle.backdropPath,
                matched_certification = cachedTitle.certification,
                matched_subgenre = cachedTitle.subGenre
            )
        }
    }

    private fun loadCachedSeriesCarouselSnapshot(
        profileId: Int,
        currentScoreSignature: String
    ): SeriesCarouselSnapshot? {
        // A detached fragment yields null instead of throwing, unlike requireContext() in the
        // suspend loader.
        val context = context ?: return null
        // Any failure, such as malformed JSON, is logged and treated as a cache miss, so callers
        // fall back to building the carousel live.
        return try {
            // Each profile has its own key in one shared preferences file.
            val prefs = context.getSharedPreferences("shows_carousel_cache_v2", Context.MODE_PRIVATE)
            val json = prefs.getString("series_snapshot_$profileId", null)
            if (json == null) null
            else {
                val snapshot = gson.fromJson(json, SeriesCarouselSnapshot::class.java)
                // Gson returns null for empty JSON input.
                if (snapshot == null) null
                else {
                    val age = System.currentTimeMillis() - snapshot.cachedAt
                    // Snapshots older than one day are discarded
                    if (age > 86400000L) {
                        Log.d(cacheLogTag, "Shows: snapshot miss reason=ttl ageMs=$age")
                        null
                    } else if (snapshot.scoreSignature != currentScoreSignature) {
                        // Only the signature lengths are logged, not their contents.
                        Log.d(
                            cacheLogTag,
                            "Shows: snapshot miss reason=score_signature_changed cachedLen=${snapshot.scoreSignature.length} liveLen=${currentScoreSignature.length}"
                        )
                        null
                    } else if (snapshot.sections.isEmpty()) {
                        Log.d(cacheLogTag, "Shows: snapshot miss reason=empty_sections")
                        null
                    } else {
                        Log.d(cacheLogTag, "Shows: snapshot valid ageMs=$age sections=${snapshot.sections.size}")
                        snapshot
                    }
                }
            }
        } catch (e: Exception) {
            CommonUtils.logError("Failed to load series carousel snapshot: ", e.message, "ShowsFragment")
            null
        }
    }
}
