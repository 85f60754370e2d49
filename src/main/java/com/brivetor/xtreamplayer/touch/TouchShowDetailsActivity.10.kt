package com.brivetor.xtreamplayer.touch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.button.MaterialButton
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.ContentWatchlistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Full-screen TV show detail page with Like/Dislike/Watchlist preferences
 * and switching between versions of the series.
 */
class TouchShowDetailsActivity : AppCompatActivity() {
    var seriesId = 0
        private set
    private var tmdbId: Int? = null
    private var returnTab = 3

    private var api: XtreamAPI? = null
    private var continueEpisode: Pair<Int, Int>? = null
    var seriesDetail: SeriesDetailResponse? = null
        private set
    var episodeAdapter: TouchEpisodeAdapter? = null
        private set

    // Preference toggle
    private var currentPreference = "none" // "like", "dislike", "none"

    private lateinit var likeButton: android.widget.ImageButton
    private lateinit var dislikeButton: android.widget.ImageButton
    private lateinit var watchButton: MaterialButton

    // Version dropdown (multi-version)
    private var versionSpinner: Spinner? = null
    private var selectedShowVersion: ShowVersionOption? = null
    private var showAllVersions: List<ShowVersionOption> = emptyList()

    private var syncCompleteReceiverRegistered = false

    private fun toggleWatchlist() {
        lifecycleScope.launch {
            val profile = ProfileRepository.activeProfile ?: return@launch
            val db = AppDatabase.getInstance(this@TouchShowDetailsActivity)
            // A missing TMDB id is looked up and stored as 0, so the check and the write always
            // use the same key.
            val tmdb = tmdbId ?: 0
            val isInWL = withContext(Dispatchers.IO) {
                db.contentPreferenceDao().isInWatchlist(profile.id, tmdb)
            }
            withContext(Dispatchers.IO) {
                if (isInWL) {
                    db.contentWatchlistDao().remove(profile.id, tmdb)
                } else {
                    db.contentWatchlistDao().add(
                        ContentWatchlistEntity(
                            profileId = profile.id,
                            tmdbId = tmdb,
                            contentType = "tv",
                            title = seriesDetail?.info?.name ?: "",
                            posterPath = seriesDetail?.info?.cover,
                            addedAt = System.currentTimeMillis()
                        )
                    )
                }
            }
            // isInWL holds the state before the toggle, so true means the entry was just removed.
            val msgRes = if (isInWL) R.string.removed_from_watchlist else R.string.added_to_watchlist
            Toast.makeText(this@TouchShowDetailsActivity, msgRes, Toast.LENGTH_SHORT).show()
            refreshWatchlistUi()
        }
    }

    // ════════════════════════════════════════
    // SYNC COMPLETE RECEIVER
    // ════════════════════════════════════════

    private fun unregisterSyncCompleteReceiver() {
        // The flag is cleared before unregistering, so a second call returns early and the
        // receiver is unregistered at most once.
        if (!syncCompleteReceiverRegistered) return
        syncCompleteReceiverRegistered = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncCompleteReceiver)
    }

    // ════════════════════════════════════════
    // PREFERENCE TOGGLE
    // ════════════════════════════════════════

    private fun updatePreferenceUI() {
        // The chosen button is fully opaque and the other dimmed to 0.3; with no preference both
        // sit at 0.6.
        when (currentPreference) {
            "like" -> {
                likeButton?.alpha = 1.0f
                dislikeButton?.alpha = 0.3f
            }
            "dislike" -> {
                likeButton?.alpha = 0.3f
                dislikeButton?.alpha = 1.0f
            }
            else -> {
                likeButton?.alpha = 0.6f
                dislikeButton?.alpha = 0.6f
            }
        }
    }

    // ════════════════════════════════════════
    // QUALITY DROPDOWN (multi-version)
    // ════════════════════════════════════════

    private fun updateShowVersionSpinner() {
        val spinner = versionSpinner ?: return
        // With zero or one version there is nothing to choose, so the dropdown stays hidden.
        if (showAllVersions.size <= 1) {
            spinner.visibility = View.GONE
            return
        }

        val versionInflater = LayoutInflater.from(this)
        val selectedRes = R.layout.item_version_spinner_selected
        val adapter = object : ArrayAdapter<ShowVersionOption>(this, selectedRes, showAllVersions) {
            override fun getDropDownView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
                val v = convertView ?: versionInflater.inflate(R.layout.item_version_spinner_dropdown, parent, false)
                bindShowVersionRow(v, getItem(position))
                return v
            }
            override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
                val v = convertView ?: versionInflater.inflate(R.layout.item_version_spinner_selected, parent, false)
                bindShowVersionRow(v, getItem(position))
                return v
            }
        }

        // Finds the selected version by seriesId. If nothing is selected or it is no longer in the
        // list, this falls back to the first entry.
        val currentIdx = selectedShowVersion?.let { sel ->
            showAllVersions.indexOfFirst { it.seriesId == sel.seriesId }.takeIf { it >= 0 } ?: 0
        } ?: 0

        spinner.adapter = adapter
        // The listener is attached after this, and the check on seriesId below ignores any
        // callback for the version already shown.
        spinner.setSelection(currentIdx, false)
        spinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions outside the current list are ignored.
                val sel = showAllVersions.getOrNull(position) ?: return
                // Picking the version already shown does not reload it.
                if (sel.seriesId == selectedShowVersion?.seriesId) return
                selectedShowVersion = sel
                applyShowVersion(sel)
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
        spinner.visibility = View.VISIBLE
    }

    // ════════════════════════════════════════
    // WATCH BUTTON
    // ════════════════════════════════════════

    private fun updateWatchButton() {
        val ep = continueEpisode
        if (ep != null) {
            watchButton?.text = getString(R.string.resume_season_episode, ep.first, ep.second)
        } else {
            // With no progress recorded, the button offers season 1, episode 1.
            watchButton?.text = getString(R.string.watch_season_episode, 1, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_touch_show_details)
        // This is registered before the early finish() exits below; onDestroy unregisters it
        // either way.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            episodeEnrichmentReceiver,
            IntentFilter("com.brivetor.xtreamplayer.EPISODE_DATA_READY")
        )

        // Resolve provider credentials before the API client is built; fall back to the loaded cache.
        val creds = runBlocking {
            ProviderCredentialCache.resolveActive(this@TouchShowDetailsActivity)
                ?: run {
                    ProviderCredentialCache.ensureLoaded(this@TouchShowDetailsActivity)
                    if (ProviderCredentialCache.isLoaded()) {
                        ProviderCredentialCache.ProviderCreds(
                            -1,
                            "active",
                            ProviderCredentialCache.serverUrl,
                            ProviderCredentialCache.username,
                            ProviderCredentialCache.password,
                            ProviderCredentialCache.providerType,
                            ProviderCredentialCache.portalUrl,
                            ProviderCredentialCache.macAddress
                        )
                    } else {
                        null
                    }
                }
        }
        val serverUrl = creds?.serverUrl ?: ""
        val username = creds?.username ?: ""
        val password = creds?.password ?: ""
        // Without a server URL no API client can be built, so the page closes before reading any
        // extras.
        if (serverUrl.isEmpty()) {
            finish()
            return
        }
        api = XtreamAPI(serverUrl, username, password)

        seriesId = intent.getIntExtra("series_id", 0)
        // A TMDB id of 0 or less is treated as absent.
        tmdbId = intent.getIntExtra("tmdb_id", 0).takeIf { it > 0 }
        returnTab = intent.getIntExtra("return_tab", 3)
        // The page needs either a series id or a positive TMDB id.
        if (seriesId == 0 && (tmdbId == null || tmdbId == 0)) {
            finish()
            return
        }

        initViews()
        displayBasicInfo()
        populateBasicInfoFromViewella()
        loadSeriesDetails()
    }

    override fun onDestroy() {
        unregisterSyncCompleteReceiver()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(episodeEnrichmentReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the details are not loaded yet, so only the load below runs.
        if (seriesDetail != null) {
            checkWatchProgress()
            updateWatchButton()
            episodeAdapter?.notifyDataSetChanged()
            switchToCurrentSeason()
        }
        loadSeriesDetails(true)
    }

    @Suppress("SameParameterValue")
    companion object {
        @JvmStatic
        var seriesPreferenceChanged = false

        fun launch(context: Context, series: SeriesInfo) {
            val sp = context.getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
            // This value is only written to the log.
            val activeUser = sp.getString("selected_country", "GB") ?: "GB"
            val label = series.name
            val sid = series.seriesId
            val tid = series.tmdbId
            Log.d(
                "TouchShowDetails",
                "Series: $label (seriesId=$sid, tmdbId=$tid, user=$activeUser)"
            )
            val intent = Intent(context, TouchShowDetailsActivity::class.java).apply {
                putExtra("series_id", series.seriesId)
                // TMDB values are preferred, with the provider's own fields as fallback.
                putExtra("series_name", series.tmdbTitle ?: series.name)
                putExtra("series_cover", series.cover)
                putExtra("series_backdrop", series.backdropPath?.firstOrNull())
                // The year is cut from the release date, e.g. "2019-05-02" gives "2019".
                putExtra("series_year", series.tmdbYear ?: series.releaseDate?.take(4))
                putExtra("series_rating", series.tmdbRating ?: series.rating5based)
                putExtra("series_genres", series.tmdbGenres?.joinToString(", ") ?: series.genre)
                putExtra("series_cast", series.tmdbCast ?: series.cast)
                putExtra("series_synopsis", series.synopsis ?: series.plot)
                putExtra("series_certification", series.certification)
                putExtra("tmdb_id", series.tmdbId)
                putExtra("season_count", series.numberOfSeasons ?: 0)
                putExtra("series_logo_path", series.tmdbLogoPath)
                putExtra("return_tab", inferReturnTab(context))
            }
            context.startActivity(intent)
        }

        private fun inferReturnTab(context: Context): Int {
            // Any context other than TouchMainActivity, or a negative tab index, falls back to tab
            // 3.
            val activeTabIndex = (context as? TouchMainActivity)?.getActiveTabIndex() ?: -1
            return if (activeTabIndex >= 0) activeTabIndex else 3
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
