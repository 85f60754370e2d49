package com.brivetor.xtreamplayer.touch

import android.content.IntentFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.EpisodeInfo
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.data.ContentLoadOrchestrator
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.RecommendationEngine
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Receiver registration is guarded by syncCompleteReceiverRegistered.
 */
class TouchShowDetailsActivity : AppCompatActivity() {
    internal var seriesDetail: SeriesDetailResponse? = null

    private lateinit var showTitle: TextView
    private lateinit var showTitleLogo: ImageView
    private lateinit var watchButton: MaterialButton
    private lateinit var seasonSpinner: Spinner
    private lateinit var episodesRecyclerView: RecyclerView
    internal lateinit var loadingIndicator: ProgressBar

    // ── Preference ─────────
    private var tmdbId: Int? = null
    private var currentPreference: String = "none"
    private lateinit var watchlistButton: TextView

    private fun refreshWatchlistUi() {
        lifecycleScope.launch {
            val p = ProfileRepository.activeProfile ?: return@launch
            val id = tmdbId ?: 0
            // The watchlist lookup runs on IO and the label is set back on the main thread. A
            // missing tmdbId is looked up as 0.
            val inList = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { inWatchlist(this@TouchShowDetailsActivity, p, id) }
            watchlistButton.text = if (inList) getString(R.string.in_watchlist) else getString(R.string.add_to_watchlist)
        }
    }

    private var syncCompleteReceiverRegistered = false
    private fun registerSyncCompleteReceiver() {
        if (syncCompleteReceiverRegistered) return
        if (isFinishing || isDestroyed) return
        // The flag is set first, so repeated calls from setUnavailableState register only once.
        syncCompleteReceiverRegistered = true
        LocalBroadcastManager.getInstance(this).registerReceiver(
            syncCompleteReceiver,
            IntentFilter("com.brivetor.xtreamplayer.PROVIDER_SYNC_COMPLETE")
        )
    }

    private fun scrollToEpisode(episodeNumber: Int) {
        val seriesDetail = seriesDetail ?: return
        val episodes = seriesDetail.episodes ?: return
        // Episodes are keyed by the season number as a string, such as "2".
        val seasonEps = episodes[currentSeasonNumber.toString()] ?: return
        val position = seasonEps.indexOfFirst { it.episodeNum == episodeNumber }
        if (position < 0) return
        // This is posted so the scroll runs after the RecyclerView has laid out its current
        // adapter. Offset 0 puts the episode at the top.
        episodesRecyclerView.post {
            val layoutManager = episodesRecyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    private fun setUnavailableState() {
        // While the VOD import is still running, show its progress and wait for the sync-complete broadcast
        if (isVodAvailabilityImportInProgress()) {
            seriesDetail = null
            updateShowVersionSpinner()
            seasonSpinner.visibility = View.GONE
            episodesRecyclerView.adapter = null
            loadingIndicator.visibility = View.GONE
            // The dimmer alpha 0.7 marks waiting for the import. The unavailable state below uses
            // 0.5.
            watchButton.text = when (ContentLoadOrchestrator.currentPhase) {
                ContentLoadOrchestrator.LoadPhase.LOADING -> "Indexing playlist..."
                else -> "Downloading playlist..."
            }
            watchButton.isEnabled = false
            watchButton.alpha = 0.7f
            registerSyncCompleteReceiver()
            return
        }
        seriesDetail = null
        updateShowVersionSpinner()
        seasonSpinner.visibility = View.GONE
        episodesRecyclerView.adapter = null
        watchButton.text = "Not available"
        watchButton.isEnabled = false
        watchButton.alpha = 0.5f
        loadingIndicator.visibility = View.GONE
    }

    private fun setupSeasonSpinner(response: SeriesDetailResponse) {
        // Season numbers come from the episode map keys first, then the seasons list, then a
        // single season 1. Keys {"2","1","x"} give [1, 2]. If the episode map exists but has no
        // numeric keys, the list is empty and the other sources are not tried.
        val seasonNumbers = response.episodes
            ?.keys
            ?.mapNotNull { it.toIntOrNull() }
            ?.sorted()
            ?: response.seasons
                ?.mapNotNull { it.seasonNumber }
                ?.sorted()
            ?: listOf(1)

        if (seasonNumbers.isEmpty()) return

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            seasonNumbers.map { "Season $it" },
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        seasonSpinner.adapter = adapter

        val selectedIndex = seasonNumbers.indexOf(currentSeasonNumber)
        if (selectedIndex >= 0) {
            seasonSpinner.setSelection(selectedIndex)
        }
        seasonSpinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                val newSeason = seasonNumbers.getOrNull(position) ?: return
                // This skips the re-render when the spinner reports the season already shown,
                // including its own initial selection event.
                if (newSeason != currentSeasonNumber) {
                    currentSeasonNumber = newSeason
                    renderSelectedSeason()
                }
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
    }

    internal fun showShowTitleText(title: String) {
        showTitleLogo.visibility = View.GONE
        showTitle.visibility = View.VISIBLE
        showTitle.text = title
    }

    internal fun switchToCurrentSeason() {
        // continueEpisode holds (season, episode).
        val anchor = continueEpisode ?: return
        val seriesDetail = seriesDetail ?: return
        val episodes = seriesDetail.episodes ?: return
        // This must produce the same ordering as the spinner's list, or the index selects the
        // wrong season.
        val seasonNumbers = episodes.keys
            .mapNotNull { it.toIntOrNull() }
            .sorted()
        val seasonIndex = seasonNumbers.indexOf(anchor.first)
        if (seasonIndex < 0) return
        if (seasonSpinner.selectedItemPosition != seasonIndex) {
            seasonSpinner.setSelection(seasonIndex)
        } else {
            scrollToEpisode(anchor.second)
        }
    }

    private fun togglePreference(pref: String) {
        val p = ProfileRepository.activeProfile ?: return
        val cid = preferenceContentId() ?: return
        // Picking the current preference again clears it to "none".
        var newPref = if (currentPreference == pref) "none" else pref
        lifecycleScope.launch {
            RecommendationEngine.setPreference(this@TouchShowDetailsActivity, p.id, "series", cid, newPref)
            // Local state changes only after setPreference has returned.
            currentPreference = newPref
            seriesPreferenceChanged = true
            updatePreferenceUI()
        }
    }

    private fun stripLeadingArticle(title: String): String {
        // The match is done on a ROOT-lowercased copy, but the slice is cut from the original to
        // keep its case. "The Wire" becomes "Wire".
        val lower = title.lowercase(java.util.Locale.ROOT)
        return when {
            lower.startsWith("the ") -> title.substring(4)
            // The length check keeps a bare "a " from becoming empty.
            lower.startsWith("a ") && title.length > 2 -> title.substring(2)
            lower.startsWith("an ") -> title.substring(3)
            else -> title
        }
    }

    private fun showUpcomingEpisodeMenu(anchor: android.view.View, episode: EpisodeInfo) {
        val epNum = episode.episodeNum
        // The release date is preferred over the added date.
        val airDate = episode.info?.releaseDate ?: episode.added
        // Unparseable dates are shown as they came
        val formatted = if (airDate != null && !airDate.isBlank()) {
            try {
                // Dates are read as yyyy-MM-dd and shown as day, short month and year in the
                // device locale.
                val input = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val output = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
                output.format(input.parse(airDate)!!)
            } catch (_: Exception) { airDate }
        } else {
            null
        }
        val label = if (formatted != null) "Airs $formatted" else "Not yet available"
        val title = if (epNum != null) "Episode $epNum — $label" else label
        android.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setItems(arrayOf(getString(R.string.add_to_watchlist))) { _, _ -> toggleWatchlist() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * This is (season number, episode number), as read by switchToCurrentSeason.
     */
    private var continueEpisode: Pair<Int, Int>? = null
    internal var currentSeasonNumber: Int = 1
}
