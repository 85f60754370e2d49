package com.brivetor.xtreamplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private var watchProvidersSection: View? = null

    private var seriesId: Int = 0
    private var selectedVersion: ShowVersionOption? = null
    private var allVersionIds: IntArray = IntArray(0)
    private var allVersions: List<ShowVersionOption> = emptyList()
    private var seriesDetail: SeriesDetailResponse? = null
    private var continueEpisode: Pair<Int, Int>? = null

    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    private lateinit var likeContainer: View
    private lateinit var dislikeContainer: View
    private lateinit var downloadButton: ImageButton
    private lateinit var versionSpinner: Spinner
    private lateinit var watchButton: Button
    private var currentPreference: String? = null

    private fun toggleWatchlist() {
        lifecycleScope.launch {
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            val database = AppDatabase.getInstance(this@ShowDetailsActivity)
            // A missing TMDB id is stored and looked up as 0.
            val showTmdbId = tmdbId ?: 0
            val inWatchlist = withContext(Dispatchers.IO) {
                AppDatabase.getInstance(this@ShowDetailsActivity).watchlistDao()
                    .isInWatchlist(profile.id, showTmdbId)
            }
            withContext(Dispatchers.IO) {
                if (inWatchlist) {
                    database.watchlistDao().remove(profile.id, showTmdbId)
                } else {
                    database.watchlistDao().add(profile.id, showTmdbId)
                }
            }
            // The message reflects the state read before toggling: present means it was just
            // removed.
            val message = if (inWatchlist) R.string.removed_from_watchlist else R.string.added_to_watchlist
            Toast.makeText(this@ShowDetailsActivity, message, Toast.LENGTH_SHORT).show()
            refreshWatchlistUi()
        }
    }

    private fun unregisterSyncCompleteReceiver() {
        // The flag makes this idempotent, so calling it when nothing is registered does nothing.
        if (!syncCompleteReceiverRegistered) return
        // The flag is cleared before unregistering, so the receiver is not unregistered twice.
        syncCompleteReceiverRegistered = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncCompleteReceiver)
    }

    private fun updatePreferenceUI() {
        when (currentPreference) {
            "like" -> {
                likeButton.setColorFilter(Color.parseColor("#FFD700"), PorterDuff.Mode.SRC_IN)
                likeContainer.visibility = View.VISIBLE
                dislikeContainer.visibility = View.GONE
            }
            "dislike" -> {
                dislikeButton.setColorFilter(Color.parseColor("#FF6666"), PorterDuff.Mode.SRC_IN)
                dislikeContainer.visibility = View.VISIBLE
                likeContainer.visibility = View.GONE
            }
            else -> {
                likeButton.clearColorFilter()
                dislikeButton.clearColorFilter()
                likeContainer.visibility = View.VISIBLE
                dislikeContainer.visibility = View.VISIBLE
            }
        }
    }
    // ── Version Spinner ─────────────────────────────────────────────────

    private fun updateVersionSpinner() {
        if (!::versionSpinner.isInitialized) return
        // With no versions the spinner is hidden, so focus from the watch button goes right to
        // download and down to the season spinner.
        if (allVersions.isEmpty()) {
            versionSpinner.visibility = View.GONE
            watchButton.nextFocusRightId = downloadButton.id
            watchButton.nextFocusDownId = seasonSpinner.id
            return
        }
        val grouped = allVersions.groupBy { it.providerId }
        val groups = grouped.entries.sortedBy { it.key }
        // Headers appear only when versions come from more than one provider. A single provider
        // gives a flat list.
        val showHeaders = groups.size > 1
        // Versions grouped by provider; a header label precedes each group when there are several
        val items = buildList<Any> {
            for ((providerId, versions) in groups) {
                if (showHeaders) {
                    // Only positive provider ids are looked up. The label is the cached server URL
                    // without its scheme or trailing slash, or "Provider <id>" when there is none.
                    val customName = if (providerId > 0) {
                        ProviderCredentialCache.getByServerId(providerId)?.serverUrl
                            ?.removePrefix("https://")?.removePrefix("http://")
                            ?.removeSuffix("/")
                    } else null
                    add(customName ?: "Provider $providerId")
                }
                addAll(versions)
            }
        }
        val adapter = object : ArrayAdapter<Any>(this@ShowDetailsActivity, android.R.layout.simple_spinner_item, items) {
            // Provider header rows are disabled so only real versions can be picked;
            // onItemSelected also ignores them.
            override fun isEnabled(position: Int): Boolean = items[position] is ShowVersionOption

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                bindLabel(super.getView(position, convertView, parent), position)

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
                bindLabel(super.getDropDownView(position, convertView, parent), position)

            private fun bindLabel(view: View, position: Int): View {
                val item = items[position]
                (view as TextView).text = if (item is ShowVersionOption) item.displayTitle else item.toString()
                return view
            }
        }
        // Falls back to the first version when none was chosen; allVersions is known to be
        // non-empty here.
        val currentVersion = selectedVersion ?: allVersions.first()
        // Preselect the entry with the current version's seriesId, or else the first real version,
        // which skips a leading header.
        var defaultIndex = items.indexOfFirst { it is ShowVersionOption && it.seriesId == currentVersion.seriesId }
        if (defaultIndex < 0) defaultIndex = items.indexOfFirst { it is ShowVersionOption }.coerceAtLeast(0)
        versionSpinner.adapter = adapter
        // The selection is set before the listener is attached.
        versionSpinner.setSelection(defaultIndex, false)
        versionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val option = items[position] as? ShowVersionOption ?: return
                selectedVersion = option
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        versionSpinner.visibility = View.VISIBLE
        versionSpinner.isEnabled = true
        watchButton.nextFocusRightId = versionSpinner.id
        watchButton.nextFocusDownId = versionSpinner.id
        versionSpinner.nextFocusLeftId = watchButton.id
        versionSpinner.nextFocusRightId = downloadButton.id
    }

    private fun updateWatchButton() {
        // Watching needs both a matched version and loaded episodes.
        if (allVersionIds.isNotEmpty() && seriesDetail?.episodes?.isNotEmpty() == true) {
            if (watchProvidersSection != null) watchProvidersSection!!.visibility = View.GONE
            watchButton.isEnabled = true
            watchButton.alpha = 1.0f
            val resumeEp = continueEpisode
            if (resumeEp != null) {
                watchButton.text = getString(R.string.resume_season_episode, resumeEp.first, resumeEp.second)
            } else {
                // Without a saved resume point, the label offers season 1, episode 1.
                watchButton.text = getString(R.string.watch_season_episode, 1, 1)
            }
        } else if (!isVodAvailabilityImportInProgress() && versionScanJob?.isActive != true) {
            watchButton.text = "Not in playlist"
            watchButton.isEnabled = false
            watchButton.alpha = 0.5f
            // Watch providers are looked up only for a known, positive TMDB id.
            if ((tmdbId ?: 0) > 0) loadWatchProviders()
        } else {
            showAvailabilitySearchingState()
            // Register receiver so we auto-refresh when VOD import finishes
            if (isVodAvailabilityImportInProgress()) {
                registerSyncCompleteReceiver()
            }
        }
    }

    override fun onBackPressed() {
        // Stop the version scan so it cannot update this activity after it finishes.
        versionScanJob?.cancel()
        finish()
    }

    private var tmdbId: Int? = null

    private var syncCompleteReceiverRegistered = false

    private lateinit var seasonSpinner: Spinner
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // One-shot: it unregisters itself before refreshing, and updateWatchButton registers
            // it again if the VOD import is still running.
            unregisterSyncCompleteReceiver()
            updateWatchButton()
        }
    }

    private var versionScanJob: Job? = null
}
