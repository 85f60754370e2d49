package com.brivetor.xtreamplayer

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import com.brivetor.xtreamplayer.security.SecurePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private var api: XtreamAPI? = null
    private lateinit var clearHistoryContainer: View
    private var episodeAdapter: EpisodeAdapter? = null
    private lateinit var episodesRecyclerView: RecyclerView
    private var searchingEllipsisDots = 0
    private lateinit var seasonLoadingSpinner: ProgressBar
    private lateinit var seasonSpinner: Spinner
    private var seriesDetail: SeriesDetailResponse? = null
    private var tmdbId: Int? = null
    private var trailerEnded = false
    // Trailer WebView
    private lateinit var trailerWebView: WebView
    private lateinit var watchButton: Button
    private val viewellaApi = ViewellaApi()
    private var currentSeasonNumber: Int = 1
    private val tmdbEpisodeCache: MutableMap<Int, ViewellaApi.SeasonData>
    private val inactivityHandler: Handler
    private val hideUiRunnable: Runnable
    private val searchingEllipsisHandler: Handler
    private val searchingEllipsisRunnable: Runnable

    /**
     * Starts enrichment only when there is a TMDB id, at least one season number and a device
     * token; otherwise it does nothing.
     */
    private fun requestAllSeasonsEnrichment(detail: SeriesDetailResponse) {
        val tid = tmdbId ?: return
        // Episode map keys win over the season list, and keys that are not integers are dropped.
        // An episode map with no numeric keys gives an empty list, which stops at the check below.
        val seasonNumbers = detail.episodes?.keys?.mapNotNull { it.toIntOrNull() }?.sorted()
            ?: detail.seasons?.mapNotNull { it.seasonNumber }?.sorted()
            ?: return
        if (seasonNumbers.isEmpty()) return
        val deviceId = SecurePrefs.getDeviceToken(this) ?: return
        Log.d("ShowDetailsActivity", "Requesting episode enrichment for tmdbId=$tid seasons=$seasonNumbers")

        lifecycleScope.launch {
            val database = AppDatabase.getInstance(this@ShowDetailsActivity)
            // Only seasons that have no episodes stored in Room yet
            val seasonsToEnrich = withContext(Dispatchers.IO) {
                // The Room count runs on IO. Only seasons with zero stored episodes are sent, so
                // stored seasons are never requested again.
                seasonNumbers.filter { database.tmdbEpisodeDao().getEpisodeCount(tid, it) == 0 }
            }
            if (seasonsToEnrich.isEmpty()) {
                Log.d("ShowDetailsActivity", "All seasons already enriched in Room DB")
                return@launch
            }
            Log.d("ShowDetailsActivity", "Seasons needing enrichment: $seasonsToEnrich")

            val response = viewellaApi.requestEpisodeEnrichment(tid, seasonsToEnrich, deviceId)
            // A null or unsuccessful response ends the request with nothing cached or stored.
            if (response == null || !response.success) return@launch

            val cachedSeasons = response.cached_seasons
            if (!cachedSeasons.isNullOrEmpty()) {
                Log.d("ShowDetailsActivity", "Got ${cachedSeasons.size} cached seasons from enrichment response")
                for ((key, episodes) in cachedSeasons) {
                    val seasonNum = key.toIntOrNull() ?: continue
                    val seasonData = ViewellaApi.SeasonData(
                        seasonNum, "Season $seasonNum", null, null, null, episodes, true
                    )
                    // The memory cache is filled before the Room write, so a season switch can use
                    // it at once.
                    tmdbEpisodeCache[seasonNum] = seasonData

                    val entities = episodes.map { episode ->
                        TmdbEpisodeEntity(
                            tmdbId = tid,
                            seasonNumber = seasonNum,
                            episodeNumber = episode.episodeNumber,
                            name = episode.name,
                            overview = episode.overview,
                            airDate = episode.airDate,
                            stillPath = episode.stillPath,
                            runtime = episode.runtime,
                            voteAverage = episode.voteAverage
                        )
                    }
                    if (entities.isNotEmpty()) {
                        withContext(Dispatchers.IO) {
                            database.tmdbEpisodeDao().insertEpisodes(entities)
                        }
                    }
                    // Only the season on screen is pushed to the adapter. Other seasons wait in
                    // the cache until the season listener reads them.
                    if (seasonNum == currentSeasonNumber) {
                        episodeAdapter?.updateTmdbData(seasonData)
                    }
                }
            }

            val pendingSeasons = response.pending_seasons
            // Pending seasons are only logged here.
            if (!pendingSeasons.isNullOrEmpty()) {
                Log.d("ShowDetailsActivity", "Waiting for FCM push for ${pendingSeasons.size} pending seasons: $pendingSeasons")
            }
        }
    }

    private fun resetInactivityTimer() {
        // The pending hide is removed first so only one is ever queued. While the trailer plays,
        // each call restarts the 10 s countdown.
        inactivityHandler.removeCallbacks(hideUiRunnable)
        // No auto-hide once the trailer has ended.
        if (trailerEnded) return
        inactivityHandler.postDelayed(hideUiRunnable, 10_000L)
    }

    private fun scrollToEpisode(episodeNum: Int) {
        val detail = seriesDetail ?: return
        val episodes = detail.episodes?.get(currentSeasonNumber.toString()) ?: return
        // Matches on episodeNum, not list position. If nothing matches, the list does not scroll.
        val index = episodes.indexOfFirst { it.episodeNum == episodeNum }
        if (index >= 0) {
            // Posting waits for the RecyclerView's next layout pass so the layout manager has the
            // items.
            episodesRecyclerView.post {
                scrollToEpisodeOffset(index)
            }
        }
    }

    private fun scrollToEpisodeOffset(position: Int) {
        val lm = episodesRecyclerView.layoutManager as? LinearLayoutManager ?: return
        // An offset of 0 puts the episode at the top edge.
        lm.scrollToPositionWithOffset(position, 0)
    }

    private fun setUnavailableState() {
        // During the import, updateWatchButton sets the button instead of the fixed "Not in
        // playlist" text.
        if (isVodAvailabilityImportInProgress()) {
            seriesDetail = null
            updateVersionSpinner()
            // Keep the season list hidden while the import runs.
            seasonSpinner.visibility = View.GONE
            episodesRecyclerView.adapter = null
            clearHistoryContainer.visibility = View.GONE
            updateWatchButton()
            return
        }
        seriesDetail = null
        updateVersionSpinner()
        // Hide the season spinner and clear the list.
        seasonSpinner.visibility = View.GONE
        episodesRecyclerView.adapter = null
        watchButton.text = "Not in playlist"
        watchButton.isEnabled = false
        watchButton.alpha = 0.5f
        clearHistoryContainer.visibility = View.GONE
        // Watch providers are loaded only for a positive TMDB id.
        tmdbId?.takeIf { it > 0 }?.let { loadWatchProviders() }
    }

    private fun setupSeasonSpinner(detail: SeriesDetailResponse) {
        val seasonKeys = detail.episodes?.keys?.mapNotNull { it.toIntOrNull() }?.sorted()
            ?: detail.seasons?.mapNotNull { it.seasonNumber }?.sorted()
            ?: listOf(1) // Fallback: at least season 1

        if (seasonKeys.isEmpty()) {
            seasonLoadingSpinner.visibility = View.GONE
            return
        }

        seasonSpinner.visibility = View.VISIBLE

        val labels = seasonKeys.map { "Season $it" }
        val adapter = ArrayAdapter(this, R.layout.spinner_item_season, android.R.id.text1, labels)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_season)
        seasonSpinner.adapter = adapter

        // Reflect current season selection
        val currentIndex = seasonKeys.indexOf(currentSeasonNumber)
        if (currentIndex >= 0) {
            seasonSpinner.setSelection(currentIndex)
        }

        seasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Ignores a repeated fire for the position already handled.
            private var lastSelectedPosition = -1

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first callback always passes, because the stored position starts at -1.
                if (position == lastSelectedPosition) return
                lastSelectedPosition = position

                val selected = seasonKeys[position]
                if (selected != currentSeasonNumber) {
                    val current = seriesDetail ?: return
                    val prev = currentSeasonNumber
                    currentSeasonNumber = selected
                    val episodes = current.episodes?.get(currentSeasonNumber.toString())
                    val hasCachedTmdb = currentSeasonNumber in tmdbEpisodeCache
                    Log.d("ShowDetailsActivity", "onItemSelected: prev=$prev current=$currentSeasonNumber position=$position episodes=${episodes?.size ?: 0} hasCachedTmdb=$hasCachedTmdb")
                    // The adapter gets the cached TMDB data before the list is rebuilt. It gets
                    // null when this season has no cache entry.
                    episodeAdapter?.updateTmdbData(tmdbEpisodeCache[currentSeasonNumber])
                    populateEpisodesForSeason(current)
                    requestTmdbEpisodes(current, currentSeasonNumber)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        seasonLoadingSpinner.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        trailerWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val settings = trailerWebView.settings
        settings.javaScriptEnabled = true
        // Lets the trailer start without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // The WebView takes no clicks or focus, so input stays on the native controls.
        trailerWebView.isClickable = false
        trailerWebView.isFocusable = false

        trailerWebView.webChromeClient = WebChromeClient()
        trailerWebView.webViewClient = TrailerWebViewClient()

        // Page script reaches TrailerJsBridge under the name "Android", which needs JavaScript
        // enabled above.
        trailerWebView.addJavascriptInterface(TrailerJsBridge(), "Android")
    }

    private fun showAvailabilitySearchingState() {
        val phase = ContentLoadOrchestrator.currentPhase
        val titlePhase: String? = when (phase) {
            ContentLoadOrchestrator.LoadPhase.PROVIDER_SYNC -> "Downloading playlist..."
            ContentLoadOrchestrator.LoadPhase.LOADING -> "Indexing playlist..."
            else -> null
        }
        if (titlePhase != null) {
            // Stops the dot animation so it cannot overwrite the phase text.
            searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
            watchButton.text = titlePhase
            watchButton.isEnabled = false
            watchButton.alpha = 0.7f
            return
        }
        // Without a real download/index phase, don't re-drive the local "Searching …" dots.
        if (!watchButton.isEnabled && (watchButton.text?.contains("Searching") == true)) {
            watchButton.alpha = 0.7f
            return
        }
        searchingEllipsisDots = 1
        watchButton.text = "Searching."
        watchButton.isEnabled = false
        watchButton.alpha = 0.7f
        // Animate the trailing dots.
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        // The first dot update comes 400 ms after "Searching." is shown.
        searchingEllipsisHandler.postDelayed(searchingEllipsisRunnable, 400L)
    }
}
