package com.brivetor.xtreamplayer.touch

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Members used here that are declared elsewhere in the class:
//   private fun buildSearchTokens(s: String): List<String>
//   private suspend fun cacheSeriesToRoomIfMissing(tmdbId: Int?, allIds: List<Int>, database: AppDatabase)
//   private fun clearWatchHistoryForTitle()
//   fun displaySeriesDetails(response: SeriesDetailResponse)
//   private fun extractCandidateTitle(s: String): String
//   private fun getApiForVersion(versionId: Int): XtreamAPI
//   private fun initViewsLambda2(activity: TouchShowDetailsActivity, synopsisMoreButton: TextView)
//   private fun loadEpisodesFromRoom(episodes: List<SeriesEpisodeEntity>, allIds: List<Int>, tmdbEpisodes: List<TmdbEpisodeEntity>)
//   private fun normalizeTitleForMatch(s: String): String
//   private fun playCurrentEpisode()
//   private fun stripLeadingArticle(s: String): String
//   private fun togglePreference(s: String)
//   private fun toggleWatchlist()
class TouchShowDetailsActivity : AppCompatActivity() {

    lateinit var showSynopsis: TextView
    private var tmdbId: Int? = null
    private var allVersionIds = intArrayOf()
    /** Maps version stream ID → provider ID. */
    private var versionProviderMap: Map<Int, Int> = emptyMap()
    /** Maps provider ID → API instance. */
    private var providerApiMap: Map<Int, XtreamAPI> = emptyMap()

    /**
     * A query that normalizes to an empty string never matches. If the plain titles differ, the
     * check is retried with 19xx/20xx years stripped from the query, e.g. "Dark (2017)" becomes
     * "Dark".
     */
    private fun isExactTitleMatch(vodName: String, normalizedQuery: String): Boolean {
        val normalizedQueryTitle = normalizeTitleForMatch(normalizedQuery)
        if (normalizedQueryTitle.length == 0) {
            return false
        }

        val candidateTitle = normalizeTitleForMatch(extractCandidateTitle(vodName))
        if (candidateTitle == normalizedQueryTitle) {
            return true
        }

        // Retry with release years removed from the query.
        val cleanedQuery = normalizedQuery
            .replace(Regex("\\((19|20)\\d{2}\\)"), " ")
            .replace(Regex("\\b(19|20)\\d{2}\\b"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
        val normalizedCleanedQuery = normalizeTitleForMatch(cleanedQuery)
        // If removing years left nothing, or left the query unchanged, the comparison would only
        // repeat the one that already failed, so the match is rejected.
        if (normalizedCleanedQuery.length == 0 || normalizedCleanedQuery == normalizedQueryTitle) {
            return false
        }

        return candidateTitle == normalizedCleanedQuery
    }

    private fun isTokenTitleMatch(vodName: String, normalizedQuery: String): Boolean {
        val tokens = buildSearchTokens(normalizedQuery)
        if (tokens.isEmpty()) {
            return false
        }

        val candidateTitle = normalizeTitleForMatch(extractCandidateTitle(vodName))
        val normalizedQueryTitle = normalizeTitleForMatch(normalizedQuery)
        // Candidates that extend the query are rejected, so "lost" does not token-match "lost
        // girl" or "lost: the series".
        if (isCandidateSuperset(candidateTitle, normalizedQueryTitle)) return false
        // The same prefix check is repeated for the query with its leading article stripped.
        val candidateWithoutArticle = normalizeTitleForMatch(stripLeadingArticle(normalizedQueryTitle))
        if (candidateWithoutArticle.isNotEmpty() && isCandidateSuperset(candidateTitle, candidateWithoutArticle)) return false

        val candidateTokens = candidateTitle.split(" ")
            .filterNot { it.isBlank() }
            .toSet()
        if (candidateTokens.isEmpty()) return false

        val matchedCount = tokens.count(candidateTokens::contains)
        // One token must be present, two tokens must both be present, and three or more need at
        // least two present.
        return when (tokens.size) {
            1 -> matchedCount >= 1
            2 -> matchedCount == 2
            else -> matchedCount >= 2
        }
    }

    /**
     * True only when the candidate is strictly longer and begins with the marker followed by a
     * space or a colon.
     */
    private fun isCandidateSuperset(candidate: String, marker: String): Boolean =
        candidate.length > marker.length && (candidate.startsWith("$marker ") || candidate.startsWith("$marker:"))

    private fun isVodAvailabilityImportInProgress(): Boolean =
        when (ContentLoadOrchestrator.currentPhase) {
            ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC,
            ContentLoadOrchestrator.LoadPhase.LOADING -> true
            else -> false
        }

    private var seriesDetail: SeriesDetailResponse? = null

    private fun initViewsLambda3(
        activity: TouchShowDetailsActivity,
        synopsisMoreButton: TextView,
        view: View?
    ) {
        // Three lines is the collapsed state. Any other maxLines value is treated as expanded and
        // collapses on the next tap.
        if (activity.showSynopsis.maxLines == 3) {
            activity.showSynopsis.maxLines = Int.MAX_VALUE
            activity.showSynopsis.ellipsize = null
            synopsisMoreButton.text = activity.getString(R.string.show_less)
        } else {
            activity.showSynopsis.maxLines = 3
            activity.showSynopsis.ellipsize = TextUtils.TruncateAt.END
            synopsisMoreButton.text = activity.getString(R.string.read_more)
        }
    }

    private fun initViewsLambda4(
        activity: TouchShowDetailsActivity,
        play: View?
    ) {
        activity.playCurrentEpisode()
    }

    private fun initViewsLambda5(
        activity: TouchShowDetailsActivity,
        likeButton: View?
    ) {
        activity.togglePreference("like")
    }

    private fun initViewsLambda6(
        activity: TouchShowDetailsActivity,
        dislikeButton: View?
    ) {
        activity.togglePreference("dislike")
    }

    private fun initViewsLambda7(
        activity: TouchShowDetailsActivity,
        watchlistButton: View?
    ) {
        activity.toggleWatchlist()
    }

    private fun initViewsLambda8(
        activity: TouchShowDetailsActivity,
        watchHistoryButton: View?
    ) {
        activity.clearWatchHistoryForTitle()
    }

    private fun loadAllVersionEpisodes() {
        val ids = allVersionIds.toList()
        // With no version IDs, nothing is launched and the maps keep their previous values.
        if (ids.isEmpty()) return
        val tmdb = tmdbId

        lifecycleScope.launch {
            val db = AppDatabase.getInstance(this@TouchShowDetailsActivity)

            // Map every version to its provider; the first provider found for a stream wins
            val providerStreams = withContext(Dispatchers.IO) { loadProviderStreams(db, ids) }
            val map = mutableMapOf<Int, Int>()
            for (stream in providerStreams) {
                // When a stream ID appears for more than one provider, the first row returned
                // keeps its provider.
                map.putIfAbsent(stream.streamId, stream.providerId)
            }
            versionProviderMap = map

            // Build one API per provider: cached credentials first, the database otherwise
            val apiMap = mutableMapOf<Int, XtreamAPI>()
            // Each provider gets one API instance, however many versions it serves.
            for (providerId in map.values.distinct()) {
                val creds = ProviderCredentialCache.getByServerId(providerId)
                    ?: withContext(Dispatchers.IO) {
                        loadCredsFromServer(this@TouchShowDetailsActivity, providerId)
                    }
                // Providers with no credentials or a blank server URL get no entry in
                // providerApiMap.
                if (creds != null && creds.serverUrl.isNotBlank()) {
                    apiMap[providerId] = XtreamAPI(creds.serverUrl, creds.username, creds.password)
                }
            }
            providerApiMap = apiMap

            val cachedEpisodes = withContext(Dispatchers.IO) {
                loadCachedEpisodes(tmdb, db, ids)
            }
            // An empty Room cache sends the load to the Xtream API path instead.
            if (cachedEpisodes.isEmpty()) {
                loadAllVersionEpisodesFromApi()
                return@launch
            }
            // TMDB episode rows are loaded only for a positive TMDB ID.
            val tmdbEpisodes = if (tmdb != null && tmdb > 0) {
                withContext(Dispatchers.IO) { loadTmdbEntities(db, tmdb) }
            } else {
                emptyList()
            }
            loadEpisodesFromRoom(cachedEpisodes, ids, tmdbEpisodes)
        }
    }

    /**
     * Fetch episodes for all versions from the Xtream API.
     */
    private fun loadAllVersionEpisodesFromApi() {
        val ids = allVersionIds.toList()
        // Returns early with no version IDs, so no caching or requests happen.
        if (ids.isEmpty()) return
        val tmdb = tmdbId
        val db = AppDatabase.getInstance(this)

        lifecycleScope.launch {
            cacheSeriesToRoomIfMissing(tmdb, ids, db)

            val viewellaDetail = if (tmdb != null && tmdb > 0) {
                withContext(Dispatchers.IO) { loadViewellaDetail(this@TouchShowDetailsActivity, tmdb, db) }
            } else null

            // Stored detail with episodes is displayed right away, and every version is still
            // requested from its API.
            if (viewellaDetail != null && !viewellaDetail.episodes.isNullOrEmpty()) {
                seriesDetail = viewellaDetail
                displaySeriesDetails(viewellaDetail)
                ids.forEachIndexed { index, versionId ->
                    getApiForVersion(versionId).getSeriesInfo(
                        versionId, seriesInfoListener(this@TouchShowDetailsActivity, versionId, tmdb, index, db))
                }
                return@launch
            }

            // These holders are shared by every version's listener, so all callbacks read and
            // update the same values.
            val remaining = Ref.IntRef()
            val hasResult = Ref.BooleanRef()
            val primary = Ref.IntRef()

            ids.forEachIndexed { index, versionId ->
                getApiForVersion(versionId).getSeriesInfo(
                    versionId, versionInfoListener(
                        this@TouchShowDetailsActivity, primary, hasResult, remaining, ids, versionId, index, tmdb, db))
            }
        }
    }

}
