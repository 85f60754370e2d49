package com.brivetor.xtreamplayer

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.data.MovieVersion
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.services.DownloadService
import com.brivetor.xtreamplayer.utils.WatchProviderPackages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MovieDetailsActivity : BaseActivity() {

    lateinit var movieTitle: TextView
    private lateinit var movieTitleLogo: ImageView
    lateinit var movieSynopsis: TextView
    lateinit var watchButton: Button
    private lateinit var downloadButton: ImageButton
    private lateinit var watchlistButton: ImageButton
    lateinit var trailerWebView: WebView
    private var watchProvidersChipsContainer: ViewGroup? = null
    private var watchProvidersSection: View? = null

    private val inactivityHandler = Handler(Looper.getMainLooper())
    private var trailerUrl: String? = null
    private var trailerEnded = false
    var movieId: Int = 0
    var tmdbId: Int = 0

    var containerExtension: String? = null
    var allVersions: List<MovieVersion> = emptyList()

    private var versionSpinner: Spinner? = null
    private var versionScanningContainer: View? = null
    private var versionsLoading: Boolean = false
    var versionsFirstLoadDone: Boolean = false

    private val searchingEllipsisHandler = Handler(Looper.getMainLooper())
    private var searchingEllipsisDots: Int = 0

    private val searchingEllipsisRunnable = object : Runnable {
        override fun run() {
            // Once loading ends the runnable stops re-posting itself, so the animation dies on its
            // own.
            if (!versionsLoading) return
            // This cycles the dot count 1, 2, 3, 1, and so on: with 3 dots, (3 % 3) + 1 = 1.
            searchingEllipsisDots = (searchingEllipsisDots % 3) + 1
            watchButton.text = "Searching" + ".".repeat(searchingEllipsisDots)
            searchingEllipsisHandler.postDelayed(this, 400)
        }
    }

    private val hideUiRunnable = Runnable { }
    private var syncCompleteReceiverRegistered = false
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshWatchProgressUi()
        }
    }

    private fun refreshWatchlistUi() {
        CoroutineScope(Dispatchers.Main).launch {
            // Without an active profile the button is left unchanged. The lookup runs on IO and
            // the icon is updated on Main.
            val profile = ProfileRepository.getActiveProfile() ?: return@launch
            val inList = withContext(Dispatchers.IO) {
                WatchlistRepository.isInWatchlist(this@MovieDetailsActivity, profile, movieId)
            }
            watchlistButton.setImageResource(if (inList) R.drawable.ic_check else R.drawable.ic_add)
            watchlistButton.contentDescription =
                getString(if (inList) R.string.in_watchlist else R.string.add_to_watchlist)
        }
    }

    private fun registerSyncCompleteReceiver() {
        // The flag guards against registering twice, and nothing is registered once the activity
        // is finishing or destroyed.
        if (syncCompleteReceiverRegistered || isFinishing || isDestroyed) return
        syncCompleteReceiverRegistered = true
        LocalBroadcastManager.getInstance(this).registerReceiver(
            syncCompleteReceiver,
            IntentFilter("com.brivetor.xtreamplayer.PROVIDER_SYNC_COMPLETE")
        )
    }

    private fun resetInactivityTimer() {
        // Removing the callback first keeps a single pending timer; 20000 ms is 20 seconds.
        inactivityHandler.removeCallbacks(hideUiRunnable)
        // The UI only auto-hides while the trailer is still playing
        if (!trailerEnded) {
            inactivityHandler.postDelayed(hideUiRunnable, 20000L)
        }
    }

    fun setVersionSearchLoadingState(loading: Boolean) {
        versionsLoading = loading
        // versionsFirstLoadDone becomes true after the first completed search and is never cleared
        // here.
        if (!loading) versionsFirstLoadDone = true

        versionScanningContainer?.visibility = if (loading) View.VISIBLE else View.GONE
        watchButton.isEnabled = !loading
        watchButton.alpha = if (loading) 0.7f else 1f

        if (loading) {
            showAvailabilitySearchingState()
            versionSpinner?.visibility = View.GONE
        } else {
            // When loading ends, the button text is left to refreshWatchProgressUi.
            refreshWatchProgressUi()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val url = trailerUrl
        // With no trailer URL the WebView stays hidden and none of the settings below are applied.
        if (url.isNullOrEmpty()) {
            trailerWebView.visibility = View.GONE
            return
        }

        trailerWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        with(trailerWebView.settings) {
            javaScriptEnabled = true
            // This lets the trailer autoplay without a tap.
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        // The trailer is display-only, so it never takes clicks or focus away from the controls.
        trailerWebView.isClickable = false
        trailerWebView.isFocusable = false

        trailerWebView.webChromeClient = WebChromeClient()
        trailerWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.visibility = View.VISIBLE
                view?.alpha = 1f

                // onPageFinished can run more than once, so the window flag keeps the poller from
                // being installed twice. The video element may appear after the page finishes,
                // hence polling every 500 ms, and checking video.ended covers a trailer that
                // finished before the listener was attached.
                val js = """
                    (function() {
                        if (window.trailerEndedReported) return;
                        window.trailerEndedReported = true;
                        var poll = setInterval(function() {
                            var video = document.getElementsByTagName('video')[0];
                            if (video) {
                                clearInterval(poll);
                                var announceEnded = function() {
                                    if (typeof Android !== 'undefined' && Android.onTrailerEnded) {
                                        Android.onTrailerEnded();
                                    }
                                };
                                video.addEventListener('ended', announceEnded);
                                if (video.ended) {
                                    announceEnded();
                                }
                            }
                        }, 500);
                    })()
                """.trimIndent()
                view?.evaluateJavascript(js, null)
            }
        }

        trailerWebView.addJavascriptInterface(object {
            // JavaScript calls this off the UI thread, so view changes go through runOnUiThread.
            // The name "Android" must match the object the injected script checks for.
            @JavascriptInterface
            fun onTrailerEnded() {
                runOnUiThread {
                    trailerWebView.visibility = View.GONE
                }
            }
        }, "Android")
    }

    private fun showAvailabilityAwaitingSyncState() {
        // The animation must be stopped, or its next tick would overwrite this text while
        // versionsLoading is still true.
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        watchButton.text = "Awaiting sync..."
        watchButton.isEnabled = false
        watchButton.alpha = 0.7f
    }

    private fun showAvailabilitySearchingState() {
        // If the searching animation is already running, it is left alone so the dot count is not
        // reset to one.
        if (!watchButton.isEnabled && watchButton.text?.contains("Searching") == true) {
            watchButton.alpha = 0.7f
            return
        }
        searchingEllipsisDots = 1
        watchButton.text = "Searching."
        watchButton.isEnabled = false
        watchButton.alpha = 0.7f
        // Pending callbacks are removed first so that only one animation loop is ever queued.
        searchingEllipsisHandler.removeCallbacks(searchingEllipsisRunnable)
        searchingEllipsisHandler.postDelayed(searchingEllipsisRunnable, 400)
    }

    fun showDownloadConfirmation(option: DownloadOption) {
        // A null or blank title falls back to "Movie".
        val title = movieTitle.text?.toString()?.takeIf { it.isNotBlank() } ?: "Movie"
        AlertDialog.Builder(this)
            .setMessage("Download \"$title\"?")
            .setPositiveButton("Download") { _, _ ->
                startDownload(option)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showDownloadPopup() {
        // With no known versions, a single entry is built from movieId and containerExtension so a
        // download is still offered.
        val versions = if (allVersions.isNotEmpty()) {
            allVersions
        } else {
            listOf(MovieVersion(
                movieId,
                movieTitle.text?.toString() ?: "",
                containerExtension,
                null,
                null,
                0,
                null,
                0
            ))
        }

        val options = versions.map { v ->
            DownloadOption(
                v.streamId,
                getLanguageLabel(v),
                v.containerExtension ?: "mp4",
                v.providerId
            )
        }

        val listLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
            background = GradientDrawable().apply {
                setColor(0x80000000.toInt())
                cornerRadius = 16f
            }
            // Sets a minimum width of 180 dp, converted to pixels.
            minimumWidth = (180 * resources.displayMetrics.density).toInt()
        }

        val titleLabel = TextView(this).apply {
            text = "Download"
            setTextColor(0x99FFFFFF.toInt())
            textSize = 11f
            setPadding(0, 0, 0, (8 * resources.displayMetrics.density).toInt())
        }
        listLayout.addView(titleLabel)

        val recyclerView = RecyclerView(this, null).apply {
            layoutManager = LinearLayoutManager(this@MovieDetailsActivity)
        }
        listLayout.addView(recyclerView)

        val popup = PopupWindow(listLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            elevation = 16f
        }

        // Show the popup above the download button
        listLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupHeight = listLayout.measuredHeight
        val xOffOffset = 0
        // showAsDropDown places the popup below the anchor, so it is shifted up by button height
        // plus popup height plus a 16 px gap. For a 48 px button and a 200 px popup the offset is
        // -264.
        val yOffOffset = -(downloadButton.height + popupHeight + 16)
        popup.showAsDropDown(downloadButton, xOffOffset, yOffOffset, android.view.Gravity.START)

        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = TextView(parent.context).apply {
                    setTextColor(Color.WHITE)
                    textSize = 14f
                    isFocusable = true
                    isClickable = true
                    val pad = (8 * resources.displayMetrics.density).toInt()
                    setPadding(pad, pad, pad, pad)
                }
                return object : RecyclerView.ViewHolder(item) {}
            }

            override fun getItemCount(): Int = options.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val option = options[position]
                (holder.itemView as TextView).text = option.qualityLabel
                holder.itemView.setOnClickListener {
                    // The popup is dismissed before the confirmation dialog is shown over it.
                    popup.dismiss()
                    showDownloadConfirmation(option)
                }
            }
        }
        // View holders exist only after layout, so focusing the first row is posted to run
        // afterwards.
        recyclerView.post {
            recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }
    }

    fun showMovieTitleText(title: String?) {
        movieTitleLogo.visibility = View.GONE
        movieTitle.visibility = View.VISIBLE
        movieTitle.text = title
    }

    private fun showWatchProviders(providers: List<ViewellaApi.Provider>) {
        val container = watchProvidersChipsContainer ?: return
        // Existing chips are cleared so repeated calls do not duplicate them.
        container.removeAllViews()

        val inflater = LayoutInflater.from(this)
        for (provider in providers) {
            val chip = inflater.inflate(R.layout.item_watch_provider_chip, container, false)
            val logoView = chip.findViewById<ImageView>(R.id.providerLogo)
            val nameTv = chip.findViewById<TextView>(R.id.providerName)

            nameTv.text = provider.providerName
            // Logos load only for a non-blank path, which is appended to the w92 image base.
            if (!provider.logoPath.isNullOrBlank()) {
                com.bumptech.glide.Glide.with(this)
                    .load("https://image.tmdb.org/t/p/w92${provider.logoPath}")
                    .into(logoView)
            }

            chip.setOnClickListener {
                WatchProviderPackages.openOrInstall(this, provider.providerId, provider.providerName)
            }
            // A focused chip grows to 1.15x over 120 ms and shrinks back when it loses focus.
            chip.setOnFocusChangeListener { v, hasFocus ->
                v.animate()
                    .scaleX(if (hasFocus) 1.15f else 1.0f)
                    .scaleY(if (hasFocus) 1.15f else 1.0f)
                    .setDuration(120)
                    .start()
            }

            container.addView(chip)
        }
        watchProvidersSection?.visibility = View.VISIBLE
    }

    private fun startDownload(option: DownloadOption) {
        // Only a positive providerId selects per-provider credentials. When no entry is found,
        // each value falls back to the shared cache.
        val creds = if (option.providerId > 0) ProviderCredentialCache.getByServerId(option.providerId) else null
        // The trailing slash is trimmed so joining with "/movie/" never yields a double slash.
        val base = (creds?.serverUrl ?: ProviderCredentialCache.serverUrl).trimEnd('/')
        val user = creds?.username ?: ProviderCredentialCache.username
        val pass = creds?.password ?: ProviderCredentialCache.password
        val title = movieTitle.text?.toString()?.takeIf { it.isNotBlank() } ?: "Movie"
        val thumbnailUrl = intent.getStringExtra("movie_poster")

        // For stream 123 with extension mkv the path ends in "/movie/<user>/<pass>/123.mkv".
        val url = "$base/movie/$user/$pass/${option.streamId}.${option.extension}"
        DownloadService.enqueueDownload(
            this, option.streamId, title, url, thumbnailUrl, quality = option.qualityLabel,
            description = movieSynopsis.text?.toString(),
            rating = intent.getDoubleExtra("movie_rating", 0.0),
            certification = intent.getStringExtra("movie_certification"),
            releaseDate = intent.getStringExtra("movie_year"),
            runtimeMinutes = intent.getIntExtra("movie_runtime", 0),
            genres = intent.getStringExtra("movie_genres"),
            videoKind = "movie", tmdbId = tmdbId,
            posterPath = intent.getStringExtra("movie_poster"),
            backdropPath = intent.getStringExtra("movie_backdrop"),
            logoPath = intent.getStringExtra("movie_logo_path"),
            streamId = option.streamId
        )

        // This local val shadows the activity's intent, so every extra above is read from the
        // launching intent; an extra read below this line would come from the new Intent instead.
        val intent = Intent(this, MainContainerActivity::class.java).apply {
            putExtra("start_tab", 5)
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainContainerActivity and drops the
            // activities above it.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        Toast.makeText(this, "Download started", Toast.LENGTH_SHORT).show()
    }
}
