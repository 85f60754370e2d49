package com.brivetor.xtreamplayer

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailsActivity : BaseActivity() {

    companion object {
        private const val TAG = "MovieDetailsActivity"
    }

    internal var movieId: Int = 0
    internal var tmdbId: Int = 0
    private var trailerUrl: String? = null
    internal var selectedVersion: MovieVersion? = null
    internal var containerExtension: String? = null

    internal lateinit var trailerWebView: WebView
    internal lateinit var backdropImage: ImageView
    private lateinit var contentScrollView: ScrollView
    internal lateinit var watchProgressContainer: View
    internal lateinit var clearHistoryContainer: View
    internal lateinit var watchButton: Button
    internal lateinit var similarSection: View
    internal lateinit var similarPlaceholder: View
    private var isMuted = false
    internal var versionsFirstLoadDone = false
    private var versionsLoading = false
    /** Resume position in ms when watch history exists. */
    internal var resumePositionMs: Long? = null

    /** Normalizes a title for matching. */
    private fun normalizeTitleForMatch(s: String): String {
        // Folds title variants into one form, e.g. "Tom & Jerry's" becomes "tom and jerrys" and
        // "Spider-Man: Home" becomes "spider man home". The "'s" rule runs before apostrophes are
        // dropped so possessives merge with the plain plural.
        return s.lowercase()
            .replace(Regex("\\s*&\\s*"), " and ")
            .replace(Regex("'s\\b"), "s")
            .replace(Regex("['`]"), "")
            .replace(Regex("[^a-z0-9 ]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    /** Returns the first 19xx/20xx year found in the string, or null. */
    internal fun parseYear(s: String?): Int? {
        if (s.isNullOrBlank()) return null
        // There is no word boundary, so a year inside a longer digit run also matches: "12019"
        // yields 2019. Only the first match counts.
        return Regex("""(19|20)\d{2}""").find(s)?.value?.toIntOrNull()
    }

    /** Parses the year from a playlist channel name. */
    internal fun parseYearFromPlaylistName(name: String?): Int? = parseYear(name)

    /** Plays the movie with the selected version's provider credentials, else the default ones. */
    private fun playMovie() {
        if (movieId <= 0) return
        // A providerId of 0 means no version-specific provider, so the default credentials from
        // ProviderCredentialCache are used.
        val providerId = selectedVersion?.providerId ?: 0
        val creds = if (providerId > 0) ProviderCredentialCache.getByServerId(providerId) else null
        val providerType = creds?.providerType ?: ProviderCredentialCache.providerType
        if (providerType == "stalker") {
            val portalUrl = creds?.portalUrl ?: ProviderCredentialCache.portalUrl ?: ""
            val macAddress = creds?.macAddress ?: ProviderCredentialCache.macAddress ?: ""
            CoroutineScope(Dispatchers.Main).launch {
                // The token from initialize() is passed on to createLink() on a second client
                // built with the same portal and MAC.
                StalkerClient(portalUrl, macAddress).initialize()
                    .onSuccess { token ->
                        val cmd = "/media/file_$movieId.mpg"
                        StalkerClient(portalUrl, macAddress).createLink(cmd, token, "vod")
                            .onSuccess { streamUrl -> launchMoviePlayer(streamUrl) }
                            .onFailure {
                                android.widget.Toast.makeText(this@MovieDetailsActivity, "Failed to create stream link", android.widget.Toast.LENGTH_SHORT).show()
                            }
                    }
                    .onFailure {
                        android.widget.Toast.makeText(this@MovieDetailsActivity, StalkerClient.STALKER_ERROR_MESSAGE, android.widget.Toast.LENGTH_SHORT).show()
                    }
            }
            // Stalker playback starts from the coroutine, so return here to skip building the
            // Xtream URL below.
            return
        }
        // Trailing slashes are trimmed so the joined path has no "//".
        val serverUrl = (creds?.serverUrl ?: ProviderCredentialCache.serverUrl).trimEnd('/')
        val username = creds?.username ?: ProviderCredentialCache.username
        val password = creds?.password ?: ProviderCredentialCache.password
        launchMoviePlayer("$serverUrl/movie/$username/$password/$movieId.$containerExtension")
    }

    private fun playTrailerInBackground() {
        Log.d(TAG, "Trailer URL: $trailerUrl")
        if (trailerUrl.isNullOrEmpty()) {
            Log.d(TAG, "No trailer URL - showing backdrop only")
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }
        // The `!!` cannot throw because the null-or-empty case returned above.
        val videoId = extractYouTubeVideoId(trailerUrl!!)
        if (videoId == null) {
            Log.d(TAG, "Could not extract video ID from: $trailerUrl")
            trailerWebView.visibility = View.GONE
            backdropImage.visibility = View.VISIBLE
            return
        }
        Log.d(TAG, "Playing trailer in background, Video ID: $videoId")
        // Show the backdrop while the trailer WebView stays invisible
        backdropImage.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the WebView laid out at full size so the player can
        // load behind the backdrop.
        trailerWebView.visibility = View.INVISIBLE
        // The page calls back through a JavaScript object named "Android": onApiReady,
        // onPlayerReady, onPlayerStateChange, onVideoPlaying, onVideoNearEnd and onPlayerError.
        // The mute flag is fixed when the page is built, so later changes must go through
        // muteVideo() or unmuteVideo(). The near-end poll runs every 1000 ms and fires
        // onVideoNearEnd once, when under 20 s remain.
        val html = """
            <!DOCTYPE html>
            <html>
            <head>
                <meta name="referrer" content="origin">
                <style>
                    body { margin: 0; padding: 0; background: #000; overflow: hidden; }
                    #player { position: absolute; top: 0; left: 0; width: 100%; height: 100%; }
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
                            videoId: '${videoId}',
                            playerVars: {
                                'autoplay': 1,
                                'mute': ${if (isMuted) 1 else 0},
                                'controls': 0,
                                'showinfo': 0,
                                'rel': 0,
                                'modestbranding': 1,
                                'playsinline': 1,
                                'loop': 0,
                                'origin': 'https://www.streamhub.example',
                                'iv_load_policy': 3,
                                'disablekb': 1,
                                'fs': 0
                            },
                            events: {
                                'onReady': onPlayerReady,
                                'onStateChange': onPlayerStateChange,
                                'onError': onPlayerError
                            }
                        });
                    }
                    
                    function onYouTubeIframeAPIReady() {
                        createPlayer();
                    }
                    
                    if (typeof YT !== 'undefined' && typeof YT.Player !== 'undefined') {
                        createPlayer();
                    }
                    
                    function onPlayerReady(event) {
                        Android.onPlayerReady();
                        event.target.setPlaybackQuality('hd1080');
                        event.target.playVideo();
                    }
                    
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
                    
                    function onPlayerStateChange(event) {
                        Android.onPlayerStateChange(event.data);
                        if (event.data == YT.PlayerState.PLAYING) {
                            try { event.target.setPlaybackQuality('hd1080'); } catch(e) {}
                            Android.onVideoPlaying();
                            startEndCheck();
                        }
                    }
                    
                    function onPlayerError(event) {
                        Android.onPlayerError(event.data);
                    }
                    
                    function muteVideo() {
                        if (player && player.mute) player.mute();
                    }
                    
                    function unmuteVideo() {
                        if (player && player.unMute) player.unMute();
                    }
                </script>
            </body>
            </html>
        """.trimIndent()
        // This base URL is the same as the player's 'origin' value.
        trailerWebView.loadDataWithBaseURL("https://www.streamhub.example", html, "text/html", "UTF-8", null)
    }

    /** Use metadata tmdbId if set, else -movieId. */
    private fun preferenceContentId(): Int? = when {
        // TMDB ids stay positive and local movie ids are negated so the two id spaces never
        // collide. For example, movieId 42 with no tmdbId gives -42. The result is null when
        // neither id is known.
        tmdbId > 0 -> tmdbId
        movieId > 0 -> -movieId
        else -> null
    }

    /** Recalculate spacer so overview + watch buttons stay in view without scrolling. Uses ScrollView's visible height. */
    internal fun recalcSpacer() {
        val topSpacer = findViewById<View>(R.id.topSpacer)
        val infoContainer = findViewById<View>(R.id.infoContainer)
        // Posted so the ScrollView has been laid out and its height and width are real, not zero.
        contentScrollView.post {
            val visibleHeight = contentScrollView.height
            val widthSpec = View.MeasureSpec.makeMeasureSpec(contentScrollView.width, View.MeasureSpec.EXACTLY)
            // Measuring with an unspecified height gives the content's natural height at the
            // current width.
            infoContainer.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
            val infoHeight = infoContainer.measuredHeight
            // Keep 80dp free when the similar row or its placeholder is shown
            val similarReserve = if (similarSection.visibility == View.VISIBLE || similarPlaceholder.visibility == View.VISIBLE) {
                (80 * resources.displayMetrics.density).toInt()
            } else {
                0
            }
            // For example, a visible height of 1080 px, an info height of 700 px and 80 dp at
            // density 2 (160 px) give a spacer of 220 px. When the content is taller than the
            // view, the spacer is clamped to 0.
            val spacerHeight = (visibleHeight - infoHeight - similarReserve).coerceAtLeast(0)
            val layoutParams: ViewGroup.LayoutParams = topSpacer.layoutParams
            layoutParams.height = spacerHeight
            // Reassigning layoutParams makes the new height take effect.
            topSpacer.layoutParams = layoutParams
        }
    }

    /** Shows or hides the watch progress and clear-history views from the saved watch progress. */
    internal fun refreshWatchProgressUi() {
        // Progress views stay hidden while versions load, so stale history is not shown against a
        // version that may change.
        if (versionsLoading) {
            watchProgressContainer.visibility = View.GONE
            clearHistoryContainer.visibility = View.GONE
            return
        }
        // A movieId of 0 or less means no playable match, so there is no resume position and no
        // history to show.
        if (movieId <= 0) {
            resumePositionMs = null
            watchProgressContainer.visibility = View.GONE
            clearHistoryContainer.visibility = View.GONE
            // versionsFirstLoadDone means a match was already attempted
            if (!isVodAvailabilityImportInProgress() && versionsFirstLoadDone) {
                watchButton.text = "Not available"
                watchButton.isEnabled = false
                watchButton.alpha = 0.5f
            } else if (isVodAvailabilityImportInProgress()) {
                showAvailabilityAwaitingSyncState()
                registerSyncCompleteReceiver()
            } else {
                showAvailabilitySearchingState()
            }
            return
        }
        watchButton.isEnabled = true
        watchButton.alpha = 1f
        // Progress is read on the IO dispatcher, and views are only changed back on Main.
        CoroutineScope(Dispatchers.IO).launch {
            val watchProgress = WatchProgressRepository.getMovieProgressForTitle(this@MovieDetailsActivity, movieId, tmdbId)
            withContext(Dispatchers.Main) {
                val hasWatchHistory = watchProgress != null
                // Only a positive paused position counts as a resume point. History with a
                // position of 0 or null still shows "Continue Watching", but playback starts from
                // the beginning.
                resumePositionMs = if (hasWatchHistory && watchProgress?.lastPausedPosition != null && watchProgress.lastPausedPosition!! > 0) watchProgress.lastPausedPosition else null

                if (hasWatchHistory) {
                    watchProgressContainer.visibility = View.VISIBLE
                    clearHistoryContainer.visibility = View.VISIBLE
                    watchButton.text = "Continue Watching"
                    // The progress views just became visible and changed the info height, so the
                    // spacer is recalculated after this layout pass.
                    contentScrollView.post { recalcSpacer() }
                } else {
                    watchProgressContainer.visibility = View.GONE
                    clearHistoryContainer.visibility = View.GONE
                    watchButton.text = "Watch Movie"
                }
            }
        }
    }
}
