package com.brivetor.xtreamplayer

import android.content.IntentFilter
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.TmdbEpisodeEntity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowDetailsActivity : BaseActivity() {

    private var showIdRaw: Int = 0
    private lateinit var trailerWebView: WebView
    private lateinit var backdropImage: ImageView
    private lateinit var watchlistButton: ImageButton

    private var trailerUrl: String? = null
    private var tmdbId: Int? = null
    private var seriesId: Int = 0
    private var isMuted = false
    private var currentShowName: String? = null
    private var syncCompleteReceiverRegistered = false
    private val syncCompleteReceiver = SyncCompleteReceiver()

    // FCM-enriched TMDB season data (keyed by season number)
    private val tmdbEpisodeCache = mutableMapOf<Int, ViewellaApi.SeasonData>()

    /**
     * This embeds the trailer with the YouTube IFrame API, muted or not from isMuted at load time.
     * The player is drawn at 116% offset by -8%, which crops 8% from each edge. A transparent
     * overlay and pointer-events: none keep touches away from the player. The page reports to the
     * Android bridge once the loaded fraction reaches 0.15, polled every 300 ms. It also reports
     * once when fewer than 20 s remain, polled every second. For a 150 s trailer that happens
     * after the 130 s mark.
     */
    private fun playTrailerInBackground() {
        val url = trailerUrl
        if (url.isNullOrEmpty()) {
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }

        // A URL with no recognisable video id is handled like a missing URL: only the backdrop is
        // shown.
        val videoId = extractYouTubeVideoId(url)
        if (videoId == null) {
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }

        Log.d("ShowDetailsActivity", "Playing trailer, Video ID: $videoId")

        // The backdrop stays on top while the web view is INVISIBLE rather than GONE, so the view
        // keeps its size and the page still loads and plays behind the backdrop.
        backdropImage.visibility = View.VISIBLE
        trailerWebView.visibility = View.INVISIBLE

        // Use IFrame API so we can detect when video is near end
        val html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="referrer" content="origin">
                <style>
                    body { margin: 0; padding: 0; background: #000; overflow: hidden; }
                    #player {
                        position: absolute;
                        top: -8%;
                        left: -8%;
                        width: 116%;
                        height: 116%;
                        z-index: 1;
                    }
                    #overlay { position: absolute; top: 0; left: 0; width: 100%; height: 100%; z-index: 9999; background: transparent; }
                    iframe { pointer-events: none; }
                </style>
            </head>
            <body>
                <div id="player"></div>
                <div id="overlay"></div>
                <script>
                    var player;
                    var tag = document.createElement('script');
                    tag.src = "https://www.youtube.com/iframe_api";
                    var firstScriptTag = document.getElementsByTagName('script')[0];
                    firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);
                    
                    function createPlayer() {
                        Android.onApiReady();
                        player = new YT.Player('player', {
                            videoId: '$videoId',
                            playerVars: {
                                'autoplay': 1,
                                'mute': ${if (isMuted) 1 else 0},
                                'controls': 0,
                                'showinfo': 0,
                                'rel': 0,
                                'modestbranding': 1,
                                'cc_load_policy': 0,
                                'playsinline': 1,
                                'loop': 0,
                                'origin': 'https://www.tvportal.example',
                                'iv_load_policy': 3,
                                'disablekb': 1,
                                'fs': 0
                            },
                            events: {
                                'onReady': function(e) {
                                    Android.onPlayerReady();
                                    e.target.setPlaybackQuality('hd1080');
                                    e.target.playVideo();
                                },
                                'onStateChange': function(e) {
                                    Android.onPlayerStateChange(e.data);
                                    if (e.data == YT.PlayerState.PLAYING) {
                                        try { e.target.setPlaybackQuality('hd1080'); } catch(err) {}
                                        waitForBuffer(e.target);
                                        startEndCheck();
                                    }
                                },
                                'onError': function(e) { Android.onPlayerError(e.data); }
                            }
                        });
                    }
                    
                    function onYouTubeIframeAPIReady() { createPlayer(); }
                    if (typeof YT !== 'undefined' && typeof YT.Player !== 'undefined') createPlayer();
                    
                    var endCheckTimer = null;
                    function startEndCheck() {
                        if (endCheckTimer) return;
                        endCheckTimer = setInterval(function() {
                            if (player && player.getDuration && player.getCurrentTime) {
                                var dur = player.getDuration();
                                var cur = player.getCurrentTime();
                                if (dur > 0 && (dur - cur) < 20) {
                                    clearInterval(endCheckTimer);
                                    Android.onVideoNearEnd();
                                }
                            }
                        }, 1000);
                    }
                    var bufferNotified = false;
                    function waitForBuffer(p) {
                        if (bufferNotified) return;
                        var check = setInterval(function() {
                            if (p && p.getVideoLoadedFraction) {
                                var frac = p.getVideoLoadedFraction();
                                if (frac >= 0.15) {
                                    clearInterval(check);
                                    if (!bufferNotified) {
                                        bufferNotified = true;
                                        Android.onVideoPlaying();
                                    }
                                }
                            }
                        }, 300);
                    }
                    function muteVideo() { if (player && player.mute) player.mute(); }
                    function unmuteVideo() { if (player && player.unMute) player.unMute(); }
                </script>
            </body>
            </html>
        """.trimIndent()

        // The base URL matches the player's 'origin' value and the referrer meta tag, so the embed
        // is requested from that same origin.
        trailerWebView.loadDataWithBaseURL("https://www.tvportal.example", html, "text/html", "UTF-8", null)
    }

    private fun populateBasicInfoFromViewella() {
        // Nothing is loaded without a TMDB id, and the load runs off the main thread.
        tmdbId?.let { id ->
            lifecycleScope.launch(Dispatchers.IO) {
                loadBasicInfo(id, this@ShowDetailsActivity)
            }
        }
    }

    /**
     * A positive TMDB id is used as is. Otherwise a positive series id is negated, so 42 becomes
     * -42 and cannot clash with a TMDB id. The result is null when neither id is positive, and a
     * TMDB id of 0 falls through to the series id.
     */
    private fun preferenceContentId(): Int? = when {
        tmdbId?.let { it > 0 } == true -> tmdbId
        seriesId > 0 -> -seriesId
        else -> null
    }

    /**
     * The i parameter is the content id stored with each episode, and it is JSON mapping
     * season-number strings to season data. Keys that are not integers are skipped. Any exception
     * stops the remaining seasons, but seasons already handled stay cached, stored and shown.
     */
    suspend fun processEnrichedSeasons(i: Int, it: String) {
            try {
                val gson = Gson()
                val type = object : TypeToken<Map<String, ViewellaApi.SeasonData>>() {}.type
                val allSeasons: Map<String, ViewellaApi.SeasonData> = gson.fromJson(it, type)

                val db = AppDatabase.getInstance(this)
                allSeasons.forEach { (seasonKey, seasonData) ->
                    val seasonNum = seasonKey.toIntOrNull() ?: return@forEach
                    Log.d(
                        "ShowDetailsActivity",
                        "Processing FCM enriched data for S$seasonNum: ${seasonData.episodes?.size ?: 0} episodes"
                    )

                    // Cache in memory
                    tmdbEpisodeCache[seasonNum] = seasonData

                    // Store in Room DB
                    val entities = seasonData.episodes?.map { ep ->
                        TmdbEpisodeEntity(
                            contentId = i,
                            seasonNumber = seasonNum,
                            episodeNumber = ep.episodeNumber,
                            name = ep.name,
                            overview = ep.overview,
                            airDate = ep.airDate,
                            stillPath = ep.stillPath,
                            runtime = ep.runtime,
                            voteAverage = ep.voteAverage
                        )
                    } ?: emptyList()

                    // A season without episodes is still cached and shown but writes nothing to
                    // Room.
                    if (entities.isNotEmpty()) {
                        withContext(Dispatchers.IO) { storeEnrichedEpisodes(db, entities) }
                        Log.d(
                            "ShowDetailsActivity",
                            "Stored ${entities.size} FCM-enriched episodes in Room DB for S$seasonNum"
                        )
                    }

                    // Update on main thread
                    withContext(Dispatchers.Main) {
                        // The season view is updated on the main thread, whichever dispatcher
                        // called this.
                        showEnrichedSeason(seasonNum, this@ShowDetailsActivity, seasonData)
                    }
                }
            } catch (e: Exception) {
                CommonUtils.logErrorWithException(
                    "Error processing enriched seasons: ",
                    e.message,
                    "ShowDetailsActivity",
                    e
                )
            }
        }

    private fun refreshWatchlistUi() {
        lifecycleScope.launch {
            // Without an active profile the button is left as it is.
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            // Without a TMDB id the watchlist is checked for content id 0.
            val contentId = tmdbId ?: 0
            val saved = withContext(Dispatchers.IO) {
                WatchlistRepository.isInWatchlist(this@ShowDetailsActivity, profile, contentId)
            }
            watchlistButton.setImageResource(
                if (saved) R.drawable.ic_check else R.drawable.ic_add
            )
            watchlistButton.contentDescription = getString(
                if (saved) R.string.in_watchlist else R.string.add_to_watchlist
            )
        }
    }

    private fun registerSyncCompleteReceiver() {
        // This prevents a second registration of the same receiver and never registers while the
        // activity is finishing or destroyed.
        if (syncCompleteReceiverRegistered || isFinishing || isDestroyed) return
        syncCompleteReceiverRegistered = true
        LocalBroadcastManager.getInstance(this).registerReceiver(
            syncCompleteReceiver,
            IntentFilter("com.brivetor.xtreamplayer.PROVIDER_SYNC_COMPLETE")
        )
    }

}
