package com.brivetor.xtreamplayer

import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.SeriesDetailResponse
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private var api: XtreamAPI? = null
    private var seriesId: Int = 0
    private var tmdbId: Int? = null
    private var trailerUrl: String? = null
    private var returnTab: Int = 0

    private lateinit var backdropImage: ImageView
    private lateinit var watchButton: Button
    private lateinit var trailerWebView: WebView
    private lateinit var contentScrollView: ScrollView
    private var trailerEnded = false

    // Seasons / Episodes sub-page UI
    private lateinit var seasonSpinner: Spinner
    private lateinit var versionSpinner: Spinner
    private lateinit var episodesRecyclerView: RecyclerView
    private lateinit var downloadButton: ImageButton
    private lateinit var likeButton: ImageButton
    private lateinit var dislikeButton: ImageButton
    private lateinit var watchlistButton: ImageButton
    private lateinit var clearHistoryButton: ImageButton
    private lateinit var muteButton: ImageButton
    private var episodeAdapter: EpisodeAdapter? = null
    private var seriesDetail: SeriesDetailResponse? = null

    // Auto-hide UI after inactivity
    private val inactivityHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so removeCallbacks cancels the same runnable that was posted.
     */
    private val hideUiRunnable = Runnable { hideUi() }
    private var isUiHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_details)

        LocalBroadcastManager.getInstance(this).registerReceiver(
            episodeEnrichmentReceiver,
            IntentFilter("com.brivetor.xtreamplayer.EPISODE_DATA_READY"))

        // Use the loaded credential cache, otherwise resolve the active provider
        val creds = if (ProviderCredentialCache.isLoaded()) {
            // Wraps the already-loaded cache fields in the same ProviderCreds shape that
            // resolveActive returns, so the code below reads one type either way.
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
            // onCreate waits here until the active provider is resolved. If resolveActive gives
            // null, the cache is loaded and used instead; if it still isn't loaded, creds stays
            // null.
            runBlocking(EmptyCoroutineContext) {
                ProviderCredentialCache.resolveActive(this@ShowDetailsActivity) ?: run {
                    ProviderCredentialCache.ensureLoaded(this@ShowDetailsActivity)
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
                    } else null
                }
            }
        }
        // Null creds turn into empty strings here, so the checks below test emptiness rather than
        // null.
        val baseUrl = creds?.serverUrl ?: ""
        val username = creds?.username ?: ""
        val password = creds?.password ?: ""
        // Falls back to the cache's provider type even when creds is null, so a stalker provider
        // can still get past the empty-URL check.
        val providerType = creds?.providerType ?: ProviderCredentialCache.providerType

        // A missing server URL only closes the screen for non-stalker providers.
        if (baseUrl.isEmpty() && providerType != "stalker") {
            finish()
            return
        }

        // Initialize Xtream API
        api = XtreamAPI(baseUrl, username, password)

        seriesId = intent.getIntExtra("series_id", 0)
        val tmdbIdExtra = intent.getIntExtra("tmdb_id", 0)
        // A tmdb_id of zero or below, or none at all, counts as absent.
        tmdbId = tmdbIdExtra.takeIf { it > 0 }
        
        returnTab = intent.getIntExtra("return_tab", 3)
        
        Log.d("ShowDetailsActivity", "Series ID=$seriesId, TMDB=$tmdbId")

        // Either id is enough to go on. With neither, there is nothing to look up.
        if (seriesId == 0 && tmdbId == null) {
            finish()
            return
        }

        initViews()
        setupWebView()
        displayBasicInfo()
        populateBasicInfoFromViewella()

        loadSeriesDetails()

        // Load trailer URL from local Room database
        if (tmdbId != null) {
            // The Room lookup runs off the main thread, and only the UI update switches back to
            // Main. A missing or empty trailer URL leaves trailerUrl unchanged. Any error is
            // logged and the screen stays without a trailer.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val db = AppDatabase.getInstance(this@ShowDetailsActivity)
                    val dbTrailerUrl = db.filteredSeriesDao().getByTmdbId(tmdbId!!)?.trailerUrl
                    android.util.Log.d("ShowDetailsActivity", "Room DB trailer for tmdbId=$tmdbId: $dbTrailerUrl")
                    if (!dbTrailerUrl.isNullOrEmpty()) {
                        trailerUrl = dbTrailerUrl
                        withContext(Dispatchers.Main) {
                            applyTrailerUi(this@ShowDetailsActivity)
                        }
                    }
                } catch (e: Exception) {
                    Log.e("ShowDetailsActivity", "Error fetching trailer from Room: " + e.message)
                }
            }
        }

    }

    override fun onDestroy() {
        unregisterSyncCompleteReceiver()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(episodeEnrichmentReceiver)
        // The early finish() calls in onCreate return before initViews, so the WebView may never
        // have been set. It is detached from its parent before destroy().
        if (::trailerWebView.isInitialized && trailerWebView.parent != null) {
            (trailerWebView.parent as? ViewGroup)?.removeView(trailerWebView)
            trailerWebView.destroy()
        }
        super.onDestroy()
    }

    /**
     * D-pad focus is routed by hand between the action buttons, the spinners and the episode list.
     * Returning true consumes the key; anything else gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent): Boolean {
        val focusedView = currentFocus

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (focusedView == watchButton ||
                    focusedView == downloadButton ||
                    focusedView == likeButton ||
                    focusedView == dislikeButton ||
                    focusedView == watchlistButton ||
                    focusedView == clearHistoryButton) {
                    // Move down to version spinner (if visible) or season spinner
                    if (versionSpinner.visibility == View.VISIBLE) {
                        versionSpinner.requestFocus()
                    } else {
                        seasonSpinner.requestFocus()
                    }
                    return true
                } else if (versionSpinner.hasFocus()) {
                    // Move down to season spinner
                    seasonSpinner.requestFocus()
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (seasonSpinner.hasFocus()) {
                    // Move up to version spinner (if visible) or watch button
                    if (versionSpinner.visibility == View.VISIBLE) {
                        versionSpinner.requestFocus()
                    } else {
                        watchButton.requestFocus()
                    }
                    // Moving up from the season spinner scrolls back to the top so the action row
                    // is visible.
                    contentScrollView.smoothScrollTo(0, 0)
                    return true
                } else if (focusedView != null && episodesRecyclerView.hasFocus()) {
                    seasonSpinner.requestFocus()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        // Flag set when the series preference has changed
        @JvmStatic
        var seriesPreferenceChanged: Boolean = false
    }

    override fun onPause() {
        super.onPause()
        trailerWebView.onPause()
        inactivityHandler.removeCallbacks(hideUiRunnable)
    }

    override fun onResume() {
        super.onResume()
        
        // Ensure trailer/mute are fully reset when returning to this activity
        if (trailerWebView.visibility == View.VISIBLE || trailerWebView.alpha > 0f) {
            trailerWebView.visibility = View.GONE
            trailerWebView.alpha = 0f
            backdropImage.visibility = View.VISIBLE
            backdropImage.alpha = 0.7f
            muteButton.visibility = View.GONE
            trailerEnded = true
            inactivityHandler.removeCallbacks(hideUiRunnable)
            fadeInUi()
        }

        trailerWebView.onResume()
        
        // Re-evaluate series watch progress on resume
        if (seriesDetail != null) {
            checkWatchProgress()
            updateWatchButton()
            episodeAdapter?.notifyDataSetChanged()
            switchToCurrentSeason()
        }

        // Runs on every resume, including the first one right after onCreate.
        loadSeriesDetails(true)
        
        // Setup auto-hide logic on resume
        resetInactivityTimer()
        focusPrimaryActionButtonIfNeeded()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any interaction brings back hidden UI and restarts the hide timer.
        if (isUiHidden) {
            fadeInUi()
        }
        resetInactivityTimer()
    }
}
