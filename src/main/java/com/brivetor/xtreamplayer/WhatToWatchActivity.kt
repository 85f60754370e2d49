package com.brivetor.xtreamplayer

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.adapters.MovieAdapter
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.databinding.ActivityWhatToWatchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The TV "What to Watch" tab of the nav bar: a hero carousel of featured movies (backdrop, title or
 * logo, facts, a muted-in trailer after a pause) with Watch Now and More Info, and a row of new
 * releases. Clicks, focus, keys and deferred work reach it through WhatToWatchClickListener,
 * FocusChangeRouter, ListKeyListener and WhatToWatchActionRunnable.
 */
class WhatToWatchActivity : BaseActivity() {

    companion object {
        private const val TAG = "WhatToWatch"
        private const val MAX_HERO_ITEMS = 8
        private const val TRAILER_DELAY_MS = 4000L
        private const val FOCUS_ROUTE = 9
        private const val KEY_ROUTE = 5
        private val YOUTUBE_ID = Regex("(?:v=|youtu\\.be/|embed/)([A-Za-z0-9_-]{11})")

        /** Previous button: back one hero item. */
        @JvmStatic
        fun onPreviousClick(activity: WhatToWatchActivity, view: View) = activity.showHero(activity.heroIndex - 1)

        /** Next button: on one hero item. */
        @JvmStatic
        fun onNextClick(activity: WhatToWatchActivity, view: View) = activity.showHero(activity.heroIndex + 1)

        /** Watch Now: plays the hero movie. */
        @JvmStatic
        fun onWatchNowClick(activity: WhatToWatchActivity, view: View) = activity.playCurrent()

        /** More Info: opens the hero movie's details. */
        @JvmStatic
        fun onMoreInfoClick(activity: WhatToWatchActivity, view: View) {
            activity.currentHero()?.let { MovieDetailsActivity.launch(activity, it) }
        }

        /** Focused hero buttons grow slightly. */
        @JvmStatic
        fun onViewFocusChanged(activity: WhatToWatchActivity, view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.08f else 1f
            view.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        }

        /** Left on Watch Now and right on More Info page the carousel. */
        @JvmStatic
        fun onWhatToWatchKey(activity: WhatToWatchActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val binding = activity.binding
            return when {
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT && view === binding.btnWatchNow -> { activity.showHero(activity.heroIndex - 1); true }
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && view === binding.btnMoreInfo -> { activity.showHero(activity.heroIndex + 1); true }
                else -> false
            }
        }

        @JvmStatic
        fun onDeferredRefresh(activity: WhatToWatchActivity) = activity.loadContent()

        @JvmStatic
        fun onDeferredFocus(activity: WhatToWatchActivity) {
            activity.binding.btnWatchNow.requestFocus()
        }

        /** The trailer player started: it replaces the backdrop. */
        @JvmStatic
        fun onPageReady(activity: WhatToWatchActivity) {
            val binding = activity.binding
            binding.trailerContainer.visibility = View.VISIBLE
            binding.trailerWebView.visibility = View.VISIBLE
            binding.heroBackdrop.visibility = View.INVISIBLE
        }

        /** The trailer could not play: the backdrop stays. */
        @JvmStatic
        fun onPageFailed(activity: WhatToWatchActivity) = activity.stopTrailer()

        /** The player page loaded; it stays hidden until the video plays. */
        @JvmStatic
        fun onPageFinished(activity: WhatToWatchActivity) {
            Log.d(TAG, "Trailer page loaded")
        }
    }

    internal lateinit var binding: ActivityWhatToWatchBinding
    private var heroItems: List<VodStream> = emptyList()
    internal var heroIndex = 0
    private val handler = Handler(Looper.getMainLooper())
    private val trailerStarter = Runnable { startTrailer() }
    private lateinit var releasesAdapter: MovieAdapter

    override fun getActiveNavItem(): BaseActivity.NavItem = BaseActivity.NavItem.WHAT_TO_WATCH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhatToWatchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigationBar()

        val buttons = listOf(binding.btnPrevious, binding.btnNext, binding.btnWatchNow, binding.btnMoreInfo)
        buttons.forEachIndexed { mode, button ->
            button.isFocusable = true
            button.setOnClickListener(WhatToWatchClickListener(this, mode))
            button.setOnFocusChangeListener { v, hasFocus -> onViewFocusChanged(this, v, hasFocus) }
        }
        binding.btnWatchNow.setOnKeyListener { v, keyCode, event -> onWhatToWatchKey(this, v, keyCode, event) }
        binding.btnMoreInfo.setOnKeyListener { v, keyCode, event -> onWhatToWatchKey(this, v, keyCode, event) }

        releasesAdapter = MovieAdapter(
            { movie: VodStream -> MovieDetailsActivity.launch(this, movie) },
            { _: VodStream -> stopTrailer() }
        )
        binding.newReleasesRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.newReleasesRecyclerView.adapter = releasesAdapter
        setupWebView()

        binding.root.post(WhatToWatchActionRunnable(this, 0))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = binding.trailerWebView
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.isFocusable = false
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (url != "about:blank") runOnUiThread(WhatToWatchActionRunnable(this@WhatToWatchActivity, 4))
            }
        }
        // The page calls these off the UI thread, so each one is posted back to it.
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun onPlaying() = runOnUiThread(WhatToWatchActionRunnable(this@WhatToWatchActivity, 2))

            @JavascriptInterface
            fun onFailed() = runOnUiThread(WhatToWatchActionRunnable(this@WhatToWatchActivity, 3))
        }, "Android")
    }

    internal fun loadContent() {
        lifecycleScope.launch {
            val (hero, releases) = withContext(Dispatchers.IO) {
                val featured = MovieRepository.topTrendingWithTrailers.ifEmpty { MovieRepository.newlyReleased }
                val withArt = featured.filter { !it.backdropUrl.isNullOrEmpty() }
                withArt.ifEmpty { featured }.take(MAX_HERO_ITEMS) to MovieRepository.newReleases
            }
            heroItems = hero
            buildIndicators()
            showHero(0)
            releasesAdapter.setMovies(releases)
            binding.newReleasesSection.visibility = if (releases.isEmpty()) View.GONE else View.VISIBLE
            binding.root.post(WhatToWatchActionRunnable(this@WhatToWatchActivity, 1))
        }
    }

    private fun currentHero(): VodStream? = heroItems.getOrNull(heroIndex)

    /** Shows the hero item at [index], wrapping at both ends, and schedules its trailer. */
    internal fun showHero(index: Int) {
        stopTrailer()
        val count = heroItems.size
        binding.heroContainer.visibility = if (count == 0) View.GONE else View.VISIBLE
        binding.carouselNavigation.visibility = if (count > 1) View.VISIBLE else View.GONE
        if (count == 0) return
        heroIndex = ((index % count) + count) % count
        val movie = heroItems[heroIndex]
        val title = movie.tmdbTitle ?: movie.name.orEmpty()

        Glide.with(this).load(movie.backdropUrl ?: movie.streamIcon).into(binding.heroBackdrop)
        binding.heroTitle.text = title
        val logo = movie.tmdbLogoPath
        if (logo.isNullOrEmpty()) {
            binding.heroTitleLogo.visibility = View.GONE
            binding.heroTitle.visibility = View.VISIBLE
        } else {
            binding.heroTitleLogo.contentDescription = title
            binding.heroTitleLogo.visibility = View.VISIBLE
            binding.heroTitle.visibility = View.GONE
            Glide.with(this).load("https://image.tmdb.org/t/p/w500$logo").into(binding.heroTitleLogo)
        }
        binding.heroYear.text = movie.tmdbYear ?: movie.tmdbReleaseDate?.take(4).orEmpty()
        binding.heroRating.text = movie.tmdbRating?.takeIf { it > 0 }?.let { String.format(Locale.US, "★ %.1f", it) }.orEmpty()
        binding.heroRuntime.text = movie.tmdbRuntime?.takeIf { it > 0 }?.let { if (it >= 60) "${it / 60}h ${it % 60}m" else "${it}m" }.orEmpty()
        binding.heroSynopsis.text = movie.synopsis.orEmpty()
        binding.heroCast.text = movie.tmdbCast.orEmpty()
        for (i in 0 until binding.carouselIndicators.childCount) {
            binding.carouselIndicators.getChildAt(i).alpha = if (i == heroIndex) 1f else 0.4f
        }
        if (!movie.trailerUrl.isNullOrBlank()) handler.postDelayed(trailerStarter, TRAILER_DELAY_MS)
    }

    private fun buildIndicators() {
        val container = binding.carouselIndicators
        container.removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(heroItems.size) {
            val dot = View(this)
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFFFFFFFF.toInt()) }
            container.addView(dot, LinearLayout.LayoutParams(size, size).apply { marginEnd = size })
        }
    }

    internal fun playCurrent() {
        val movie = currentHero() ?: return
        val streamId = movie.streamId
        val server = ProviderCredentialCache.serverUrl.trimEnd('/')
        // Without a stream or a provider the details screen offers the other ways to watch.
        if (streamId == null || streamId <= 0 || server.isEmpty()) {
            MovieDetailsActivity.launch(this, movie)
            return
        }
        val url = "$server/movie/${ProviderCredentialCache.username}/${ProviderCredentialCache.password}/$streamId.${movie.containerExtension ?: "mp4"}"
        MoviePlayerActivity.launch(this, url, movie.tmdbTitle ?: movie.name)
    }

    private fun startTrailer() {
        val videoId = currentHero()?.trailerUrl?.let { YOUTUBE_ID.find(it)?.groupValues?.get(1) } ?: return
        val html = """
            <html><body style="margin:0;background:#000">
            <div id="p"></div>
            <script src="https://www.youtube.com/iframe_api"></script>
            <script>
            function onYouTubeIframeAPIReady() {
              new YT.Player('p', { width: '100%', height: '100%', videoId: '$videoId',
                playerVars: { autoplay: 1, controls: 0, modestbranding: 1, rel: 0, playsinline: 1 },
                events: {
                  onStateChange: function(e) { if (e.data == YT.PlayerState.PLAYING) Android.onPlaying(); },
                  onError: function() { Android.onFailed(); } } });
            }
            </script></body></html>
        """.trimIndent()
        binding.trailerWebView.visibility = View.INVISIBLE
        binding.trailerWebView.loadDataWithBaseURL("https://www.media-hub.example", html, "text/html", "UTF-8", null)
    }

    internal fun stopTrailer() {
        handler.removeCallbacks(trailerStarter)
        if (!::binding.isInitialized) return
        binding.trailerWebView.loadUrl("about:blank")
        binding.trailerWebView.visibility = View.INVISIBLE
        binding.trailerContainer.visibility = View.INVISIBLE
        binding.heroBackdrop.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        stopTrailer()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (::binding.isInitialized) binding.trailerWebView.destroy()
        super.onDestroy()
    }
}
