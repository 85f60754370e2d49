/*
 * Shows a full-screen hero carousel of movies and series, either trending or recommended for the
 * active profile, chosen by the "mode" intent extra. onCreate binds the views, builds the
 * gradients and the trailer WebView, then loadContent fetches items on an IO thread and hands them
 * to a TrendingAdapter whose focus and click callbacks call onItemFocused and onItemClicked.
 * Focusing an item repaints the hero panel through displayHeroItem and, after a two-second delay,
 * plays its YouTube trailer in a WebView whose page reports playback back through the "Android"
 * JavaScript interface. The shared fields currentItem, isTrailerPlaying and trailerRunnable let
 * late async results and timers check that their item is still the one on screen. View work stays
 * on the main thread, and the coroutine scope and trailer timer are cancelled in onDestroy.
 */
package com.brivetor.xtreamplayer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream
import com.brivetor.xtreamplayer.utils.CarouselTitles
import com.brivetor.xtreamplayer.utils.FixedFocusLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeroCarouselActivity : ScaleAwareActivity() {

    companion object {
        private const val TAG = "HeroCarousel"

        /** The back button. */
        @JvmStatic
        fun onBackButtonClicked(activity: HeroCarouselActivity, v: View) = activity.finish()

        /** The "More info" button: opens the item's details. */
        @JvmStatic
        fun onMoreInfoClicked(activity: HeroCarouselActivity, item: TrendingAdapter.TrendingItem, v: View) =
            activity.onItemClicked(item)

        /** End of a later item's fade-out: swaps the backdrop image and fades it in over 300 ms. */
        @JvmStatic
        fun loadBackdropAndFadeIn(item: TrendingAdapter.TrendingItem, activity: HeroCarouselActivity) {
            val url = item.backdropUrl
            // The image goes in with no Glide cross-fade, so the alpha animation is the only fade;
            // it runs even without a URL, which brings the previous image back at full opacity.
            if (!url.isNullOrEmpty()) {
                Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(activity.heroBackdrop)
            }
            activity.heroBackdrop.animate().alpha(1f).setDuration(300).start()
        }

        /** End of fadeTrailerToBackdrop's trailer fade: the trailer stops and its view hides. */
        @JvmStatic
        fun resetTrailerWebView(activity: HeroCarouselActivity) {
            // Clearing the flag here means a later onItemFocused does not call stopTrailer again
            // for a trailer that is already being torn down.
            activity.isTrailerPlaying = false
            activity.trailerWebView.visibility = View.INVISIBLE
            // Loading a blank page unloads the player page, which halts the video and its audio;
            // hiding the view alone would leave it playing.
            activity.trailerWebView.loadUrl("about:blank")
        }

        /** End of revealContent's overlay fade. */
        @JvmStatic
        fun hideLoadingOverlay(activity: HeroCarouselActivity) {
            activity.loadingOverlay.visibility = View.GONE
        }
        /**
         * Intent extra key read in onCreate; when it is absent the screen falls back to
         * MODE_TRENDING.
         */
        private const val EXTRA_MODE = "mode"
        const val MODE_TRENDING = "trending"
        const val MODE_RECOMMENDED = "recommended"

        /**
         * Mode is compared only against MODE_TRENDING, so any other string, not just
         * MODE_RECOMMENDED, takes the recommended branch in initViews and loadContent.
         */
        fun launch(context: Context, mode: String) {
            val intent = Intent(context, HeroCarouselActivity::class.java).apply {
                putExtra(EXTRA_MODE, mode)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Main dispatcher so coroutine bodies may touch views once withContext(Dispatchers.IO)
     * returns; SupervisorJob keeps one failing child, such as a logo lookup, from cancelling the
     * others. Cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var heroBackdrop: ImageView
    internal lateinit var trailerWebView: WebView
    private lateinit var heroGradient: View
    private lateinit var heroBottomGradient: View
    private lateinit var contentLayer: View
    private lateinit var heroCarouselTitle: TextView
    private lateinit var heroTitle: TextView
    private lateinit var heroTitleLogo: ImageView
    private lateinit var heroRating: TextView
    private lateinit var heroCertification: TextView
    private lateinit var heroYear: TextView
    private lateinit var heroGenres: TextView
    private lateinit var heroSynopsis: TextView
    private lateinit var heroMoreInfoBtn: Button
    private lateinit var carouselRecycler: RecyclerView
    private lateinit var loadingOverlay: View

    internal var mode: String = MODE_TRENDING
    /**
     * Used by bindHeroTitleOrLogo to look up a movie's logo path by TMDB id.
     */
    internal val viewellaApi = ViewellaApi()
    /**
     * Guard that makes revealContent run its fades only once per activity.
     */
    private var contentRevealed = false
    /**
     * Logo paths keyed by TMDB id; a value may be null when a lookup returned no logo.
     */
    private val movieLogoPathCache = mutableMapOf<Int, String?>()

    /**
     * Bound to the main looper, so the delayed Runnable can call playTrailer and touch views
     * directly.
     */
    private val trailerHandler = Handler(Looper.getMainLooper())
    /**
     * The single pending delayed trailer start, kept so cancelTrailerTimer can remove it before it
     * fires.
     */
    private var trailerRunnable: Runnable? = null
    /**
     * Set true only by the page's onVideoPlaying callback; cleared by stopTrailer and at the end
     * of a fade-out.
     */
    internal var isTrailerPlaying = false
    /**
     * The item the hero panel shows now; async callbacks compare against it so results for an
     * earlier item are dropped.
     */
    private var currentItem: TrendingAdapter.TrendingItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_hero_carousel)

        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_TRENDING

        // initViews must run first because setupGradients, setupWebView and loadContent all use
        // the lateinit view fields it assigns.
        initViews()
        setupGradients()
        setupWebView()
        loadContent()
    }

    private fun initViews() {
        heroBackdrop = findViewById(R.id.heroBackdrop)
        // Starts transparent; revealContent fades it in once the first backdrop loads or fails.
        heroBackdrop.alpha = 0f
        trailerWebView = findViewById(R.id.trailerWebView)
        heroGradient = findViewById(R.id.heroGradient)
        heroBottomGradient = findViewById(R.id.heroBottomGradient)
        contentLayer = findViewById(R.id.contentLayer)
        // Text and buttons stay hidden until revealContent fades them in alongside the backdrop.
        contentLayer.alpha = 0f
        heroCarouselTitle = findViewById(R.id.heroCarouselTitle)
        heroTitle = findViewById(R.id.heroTitle)
        heroTitleLogo = findViewById(R.id.heroTitleLogo)
        heroRating = findViewById(R.id.heroRating)
        heroCertification = findViewById(R.id.heroCertification)
        heroYear = findViewById(R.id.heroYear)
        heroGenres = findViewById(R.id.heroGenres)
        heroSynopsis = findViewById(R.id.heroSynopsis)
        heroMoreInfoBtn = findViewById(R.id.heroMoreInfoBtn)
        carouselRecycler = findViewById(R.id.carouselRecycler)
        loadingOverlay = findViewById(R.id.loadingOverlay)

        carouselRecycler.layoutManager = FixedFocusLayoutManager(this)

        heroCarouselTitle.text = if (mode == MODE_TRENDING) {
            CarouselTitles.nextTrendingTitle(this)
        } else {
            // "You" stands in for the name when no profile is active.
            CarouselTitles.nextRecommendedTitle(this, ProfileRepository.getActiveProfile()?.name ?: "You")
        }

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
    }

    private fun setupGradients() {
        // With a shader factory, resize is called with the view's current size whenever its bounds
        // change, so the gradient always spans the full width.
        heroGradient.background = PaintDrawable().apply {
            setShape(RectShape())
            // Horizontal fade from black to transparent
            setShaderFactory(object : ShapeDrawable.ShaderFactory() {
                // For a view 1920 px wide the gradient runs from x = 0, fully opaque, to x = 1920,
                // fully transparent, and CLAMP holds the end colours beyond that.
                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(
                        0f, 0f, width.toFloat(), 0f,
                        intArrayOf(0xFF000000.toInt(), 0x00000000),
                        null,
                        Shader.TileMode.CLAMP
                    )
                }
            })
        }

        // BOTTOM_TOP puts the first, opaque colour at the bottom edge and fades to transparent
        // toward the top, so the lower part of the screen is darkest.
        heroBottomGradient.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(0xFF000000.toInt(), 0x00000000)
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // A hardware layer lets the alpha fades in fadeTrailerToBackdrop be applied to the layer
        // as a whole.
        trailerWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        trailerWebView.settings.apply {
            // JavaScript runs the YouTube iframe API, and autoplay without a user gesture is
            // needed because the trailer starts on focus, not on a tap.
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Neither clickable nor focusable, so key focus cannot move into the trailer and stays on
        // the carousel.
        trailerWebView.isClickable = false
        trailerWebView.isFocusable = false
        trailerWebView.webChromeClient = WebChromeClient()
        // An empty WebViewClient makes this WebView load any navigation itself instead of handing
        // the URL to another app.
        trailerWebView.webViewClient = object : WebViewClient() {}

        // Exposed to the page as "Android"; its methods are called on a WebView background thread,
        // hence runOnUiThread wherever views change.
        trailerWebView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun onPlayerReady() { }

            @JavascriptInterface
            fun onApiReady() { }

            @JavascriptInterface
            fun onPlayerStateChange(state: Int) { }

            @JavascriptInterface
            fun onVideoPlaying() {
                // Only here does the trailer become visible: the backdrop is removed, and alpha is
                // reset to 1 because fadeTrailerToBackdrop leaves the WebView at alpha 0.
                runOnUiThread {
                    isTrailerPlaying = true
                    heroBackdrop.visibility = View.GONE
                    trailerWebView.alpha = 1f
                    trailerWebView.visibility = View.VISIBLE
                }
            }

            @JavascriptInterface
            fun onVideoNearEnd() {
                // The page sends this once, when fewer than 20 seconds of the video remain, so the
                // backdrop returns before the video ends.
                runOnUiThread {
                    fadeTrailerToBackdrop()
                }
            }

            @JavascriptInterface
            fun onPlayerError(errorCode: Int) {
                Log.w(TAG, "YouTube player error code=$errorCode")
                // On any player error the backdrop comes back at once, without a fade.
                runOnUiThread {
                    stopTrailer()
                }
            }
        }, "Android")
    }

    private fun loadContent() {
        scope.launch {
            val items = withContext(Dispatchers.IO) {
                // Loading runs off the main thread; the item list is returned to the main
                // dispatcher before any view is touched.
                if (mode == MODE_TRENDING) loadTrendingItems() else loadRecommendedItems()
            }
            // With no items only the overlay is hidden; revealContent never runs, so the content
            // layer stays transparent and no adapter is set.
            if (items.isEmpty()) {
                loadingOverlay.visibility = View.GONE
                return@launch
            }

            val adapter = TrendingAdapter(
                items,
                { item -> onItemFocused(item) },
                { item -> onItemClicked(item) },
                false
            )
            carouselRecycler.adapter = adapter

            // Only this first display uses animate = true, which ties revealContent to the first
            // backdrop load.
            displayHeroItem(items.first(), animate = true)
        }
    }

    /**
     * Runs on an IO thread. Movies and series with trailers are merged and ranked by rating, then
     * padded with the "Trending Now" genre section, capped at 20 items.
     */
    internal fun loadTrendingItems(): List<TrendingAdapter.TrendingItem> {
        val movies = MovieRepository.getTopTrendingWithTrailers()
        val series = SeriesRepository.getTopTrendingWithTrailers()

        val movieItems = movies.map { movieToTrendingItem(it) }
        val seriesItems = series.map { seriesToTrendingItem(it) }

        val genreItems = MovieRepository.getGenreSections()
            .firstOrNull { it.genre == "Trending Now" }
            ?.movies?.map { movieToTrendingItem(it) } ?: emptyList()

        // A null rating counts as 0.0, so unrated items sort last; sortedByDescending is stable,
        // so ties keep movies before series.
        val combined = (movieItems + seriesItems)
            .sortedByDescending { it.rating ?: 0.0 }

        // Duplicates are detected by id only: a genre item is dropped when any movie or series
        // already in the list has the same id.
        val componentIds = combined.map { it.id }.toSet()
        val extraItems = genreItems.filter { it.id !in componentIds }

        // Example: 14 ranked items and 10 extras give all 14, followed by the first 6 extras.
        return (combined + extraItems).take(20)
    }

    /**
     * Returns an empty list when no profile is active; otherwise tries the "movie" recommendation
     * cache, then "home_top" as a fallback.
     */
    internal suspend fun loadRecommendedItems(): List<TrendingAdapter.TrendingItem> {
        val profile = ProfileRepository.getActiveProfile() ?: return emptyList()
        val result = mutableListOf<TrendingAdapter.TrendingItem>()

        try {
            val db = AppDatabase.getInstance(this)
            val recoSmall = db.cachedRecommendationDao().getRecommendations(
                profile.id, "movie"
            )
            // Items are added in the order of the cached recommendation list, not the order the
            // DAO returns entities in.
            if (recoSmall.isNotEmpty()) {
                val movieEntities = db.filteredMovieDao()
                    .getByTmdbIds(recoSmall.map { it.tmdbId })
                    .filter { it.tmdbId != null }
                    .associateBy { it.tmdbId!! }
                for (reco in recoSmall) {
                    // A recommendation with no matching entity, or one that cannot become a
                    // VodStream, is skipped.
                    val entity = movieEntities[reco.tmdbId] ?: continue
                    val vod = entity.toVodStream() ?: continue
                    result.add(movieToTrendingItem(vod))
                }
            }
        } catch (e: Exception) {
            // Only logged; items added before the exception stay in result, and the non-empty
            // check below then returns them.
            Log.e(TAG, "Error loading cached recommendations: ${e.message}")
        }

        // Any movie recommendation found means "home_top" is not consulted at all.
        if (result.isNotEmpty()) return result

        try {
            val db = AppDatabase.getInstance(this)
            val recoSmall = db.cachedRecommendationDao().getRecommendations(
                profile.id, "home_top"
            )
            if (recoSmall.isNotEmpty()) {
                // The same id list is queried against movies and series; when both match a given
                // id, the movie wins.
                val mIds = recoSmall.map { it.tmdbId }
                val mE = db.filteredMovieDao().getByTmdbIds(mIds)
                    .filter { it.tmdbId != null }
                    .associateBy { it.tmdbId!! }
                val sE = db.filteredSeriesDao().getByTmdbIds(mIds)
                    .filter { it.tmdbId != null }
                    .associateBy { it.tmdbId!! }
                for (reco in recoSmall) {
                    val mov = mE[reco.tmdbId]
                    val ser = sE[reco.tmdbId]
                    if (mov != null) {
                        result.add(movieToTrendingItem(mov.toVodStream()))
                    } else if (ser != null) {
                        result.add(seriesToTrendingItem(ser.toSeriesInfo()))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading home_top cache: ${e.message}")
        }

        // May be empty, in which case loadContent only hides the overlay.
        return result
    }

    private fun movieToTrendingItem(movie: VodStream): TrendingAdapter.TrendingItem {
        return TrendingAdapter.TrendingItem(
            id = movie.streamId ?: 0,
            title = movie.tmdbTitle ?: movie.name ?: "Unknown",
            year = movie.tmdbYear ?: movie.tmdbReleaseDate?.take(4),
            rating = movie.tmdbRating,
            certification = movie.certification,
            synopsis = movie.synopsis,
            backdropUrl = movie.cardBackdropUrl,
            posterUrl = movie.streamIcon,
            genres = movie.tmdbGenres?.joinToString(", "),
            cast = movie.tmdbCast,
            isMovie = true,
            popularity = movie.tmdbPopularity ?: 0.0,
            movieStream = movie,
            backdropUrls = movie.cardBackdropUrls
        )
    }

    private fun seriesToTrendingItem(series: SeriesInfo): TrendingAdapter.TrendingItem {
        return TrendingAdapter.TrendingItem(
            id = series.seriesId ?: 0,
            title = series.tmdbTitle ?: series.name ?: "Unknown",
            year = series.tmdbYear ?: series.releaseDate?.take(4),
            rating = series.tmdbRating ?: series.rating5based?.let { it * 2 },
            certification = series.certification,
            synopsis = series.synopsis ?: series.plot,
            backdropUrl = series.cardBackdropUrl,
            posterUrl = series.cover,
            genres = series.tmdbGenres?.joinToString(", ") ?: series.genre,
            cast = series.tmdbCast ?: series.cast,
            isMovie = false,
            popularity = series.tmdbPopularity ?: 0.0,
            seriesInfo = series,
            backdropUrls = series.cardBackdropUrls
        )
    }

    private fun displayHeroItem(item: TrendingAdapter.TrendingItem, animate: Boolean = false) {
        // Set before any async work starts, so the translation and logo callbacks compare against
        // this item.
        currentItem = item

        // The animated path is used only for the first item; later items take the
        // fade-out-then-swap path below.
        if (animate) {
            val backdropUrl = item.backdropUrl
            if (!backdropUrl.isNullOrEmpty()) {
                Glide.with(this)
                    .load(backdropUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the drawable into heroBackdrop as
                            // usual.
                            revealContent()
                            return false
                        }
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Revealing on failure too keeps the loading overlay from staying up
                            // when the first backdrop cannot load.
                            revealContent()
                            return false
                        }
                    })
                    .into(heroBackdrop)
            } else {
                // With no backdrop URL there is nothing to wait for, so content is revealed at
                // once.
                revealContent()
            }
        } else {
            // Later items fade out over 200 ms, swap the image and fade back in over 300 ms;
            // without a URL the old image fades back in.
            heroBackdrop.animate().alpha(0f).setDuration(200)
                .withEndAction {
                    val url = item.backdropUrl
                    if (!url.isNullOrEmpty()) {
                        Glide.with(this)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(heroBackdrop)
                    }
                    heroBackdrop.animate().alpha(1f).setDuration(300).start()
                }
                .start()
        }

        bindHeroTitleOrLogo(item)

        item.rating?.let { rating ->
            if (rating > 0) {
                // Shows one decimal place, so a rating of 7.46 appears as a star followed by
                // "7.5"; 0, negative or null hides the view.
                heroRating.text = "\u2605 ${"%.1f".format(rating)}"
                heroRating.visibility = View.VISIBLE
            } else {
                heroRating.visibility = View.GONE
            }
        } ?: run { heroRating.visibility = View.GONE }

        // Each field is hidden when null or empty, so a value left over from the previous item
        // never stays on screen.
        item.certification?.let { cert ->
            if (cert.isNotEmpty()) {
                heroCertification.text = cert
                heroCertification.visibility = View.VISIBLE
            } else {
                heroCertification.visibility = View.GONE
            }
        } ?: run { heroCertification.visibility = View.GONE }

        item.year?.let { year ->
            if (year.isNotEmpty()) {
                heroYear.text = year
                heroYear.visibility = View.VISIBLE
            } else {
                heroYear.visibility = View.GONE
            }
        } ?: run { heroYear.visibility = View.GONE }

        item.genres?.let { genres ->
            if (genres.isNotEmpty()) {
                heroGenres.text = genres
                heroGenres.visibility = View.VISIBLE
            } else {
                heroGenres.visibility = View.GONE
            }
        } ?: run { heroGenres.visibility = View.GONE }

        item.synopsis?.let { syn ->
            if (syn.isNotEmpty()) {
                heroSynopsis.text = syn
                heroSynopsis.visibility = View.VISIBLE
            } else {
                heroSynopsis.visibility = View.GONE
            }
        } ?: run { heroSynopsis.visibility = View.GONE }

        // The movie's TMDB id is preferred; contentType becomes part of the key for the translated
        // synopsis lookup.
        val tmdbId = item.movieStream?.tmdbId ?: item.seriesInfo?.tmdbId
        val contentType = if (item.movieStream != null) "movie" else "series"
        if (tmdbId != null && tmdbId > 0) {
            val locale = resources.configuration.locales[0]
            val lang = locale.language
            // Translation is looked up only for a non-English device language and a positive TMDB
            // id; otherwise the synopsis set above stays.
            if (!lang.isNullOrEmpty() && lang != "en") {
                scope.launch {
                    val translated = withContext(Dispatchers.IO) {
                        AppDatabase.getInstance(this@HeroCarouselActivity)
                            .translatedSynopsisDao()
                            .get(tmdbId, contentType, lang)
                    }
                    // Identity comparison drops a result that arrives after focus has moved on; a
                    // missing or empty translation leaves the original text.
                    if (currentItem === item && !translated?.overview.isNullOrEmpty()) {
                        heroSynopsis.text = translated!!.overview
                        heroSynopsis.visibility = View.VISIBLE
                    }
                }
            }
        }

        // Replaced on every display so the button always opens the item now shown.
        heroMoreInfoBtn.setOnClickListener { onItemClicked(item) }
    }

    private fun bindHeroTitleOrLogo(item: TrendingAdapter.TrendingItem) {
        // Only movies with a TMDB id can get a logo; series and movies without one always show the
        // plain title.
        val movie = item.movieStream
        val tmdbId = movie?.tmdbId
        if (movie == null || tmdbId == null) {
            showHeroTitleText(item.title)
            return
        }

        // A path stored on the stream takes precedence over the in-memory cache.
        val cachedLogoPath = movie.tmdbLogoPath ?: movieLogoPathCache[tmdbId]
        if (!cachedLogoPath.isNullOrBlank()) {
            loadHeroLogo(cachedLogoPath, item.title)
            return
        }

        // The text title shows at once while the logo lookup runs.
        showHeroTitleText(item.title)

        scope.launch {
            val cachedMovie = withContext(Dispatchers.IO) {
                viewellaApi.getMovie(tmdbId)
            }
            val logoPath = cachedMovie?.logoPath
            // The result is cached even when null, and a found path is also written onto the
            // stream so the next display of that object skips the lookup.
            movieLogoPathCache[tmdbId] = logoPath
            if (!logoPath.isNullOrBlank()) {
                movie.tmdbLogoPath = logoPath
            }
            // Compares TMDB ids of the current item, so the logo still loads if the same movie is
            // shown again through another item object.
            if (currentItem?.movieStream?.tmdbId == tmdbId &&
                !logoPath.isNullOrBlank()) {
                loadHeroLogo(logoPath, item.title)
            }
        }
    }

    private fun loadHeroLogo(logoUrl: String, title: String) {
        // Relative paths are joined to the TMDB image base at w500 size; values that already start
        // with "http", in any case, are used unchanged.
        val finalUrl = if (logoUrl.startsWith("http", ignoreCase = true)) {
            logoUrl
        } else {
            "https://image.tmdb.org/t/p/w500$logoUrl"
        }

        // The logo stays invisible and the text title visible until the image arrives, so an old
        // logo never shows for the new item.
        heroTitleLogo.apply {
            contentDescription = title
            visibility = View.INVISIBLE
        }
        heroTitle.apply {
            visibility = View.VISIBLE
            text = title
        }

        Glide.with(this)
            .load(finalUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only a successful load swaps the text title out for the logo.
                    heroTitleLogo.visibility = View.VISIBLE
                    heroTitle.visibility = View.GONE
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the logo view is removed and the text title is shown.
                    showHeroTitleText(title)
                    return false
                }
            })
            .into(heroTitleLogo)
    }

    private fun showHeroTitleText(title: String) {
        heroTitleLogo.visibility = View.GONE
        heroTitle.apply {
            visibility = View.VISIBLE
            text = title
        }
    }

    private fun extractYouTubeVideoId(url: String): String? {
        // Each pattern captures an 11-character id made of letters, digits, underscores and dashes
        // from a watch, short-link or embed URL; the first pattern that matches wins.
        val patterns = listOf(
            Regex("(?:youtube\\.com/watch\\?v=)([a-zA-Z0-9_-]{11})"),
            Regex("(?:youtu\\.be/)([a-zA-Z0-9_-]{11})"),
            Regex("(?:youtube\\.com/embed/)([a-zA-Z0-9_-]{11})")
        )
        for (pattern in patterns) {
            val match = pattern.find(url)
            if (match != null) return match.groupValues[1]
        }
        return null
    }

    private fun playTrailer(url: String) {
        // A URL with no recognisable YouTube id plays nothing, and the backdrop stays.
        val videoId = extractYouTubeVideoId(url) ?: return
        Log.d(TAG, "Auto-playing trailer: $videoId")

        // The backdrop stays visible and the WebView hidden until the page reports PLAYING through
        // onVideoPlaying.
        heroBackdrop.visibility = View.VISIBLE
        trailerWebView.visibility = View.INVISIBLE

        // The page loads the iframe API and builds the player either from onYouTubeIframeAPIReady
        // or immediately if YT already exists. A transparent overlay plus pointer-events none
        // keeps the frame from receiving input. Once PLAYING, a one-second interval compares
        // duration with current time, e.g. 150 and 131 leave 19 seconds, below 20, so it clears
        // itself and calls onVideoNearEnd once.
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
                                'mute': 0,
                                'controls': 0,
                                'showinfo': 0,
                                'rel': 0,
                                'modestbranding': 1,
                                'playsinline': 1,
                                'loop': 0,
                                'origin': 'https://www.media-hub.example',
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
                        event.target.unMute();
                        event.target.setVolume(100);
                        event.target.setPlaybackQuality('hd720');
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
                            try { event.target.setPlaybackQuality('hd720'); } catch(e) {}
                            Android.onVideoPlaying();
                            startEndCheck();
                        }
                    }
                    
                    function onPlayerError(event) {
                        Android.onPlayerError(event.data);
                    }
                </script>
            </body>
            </html>
        """.trimIndent()

        // The base URL gives the page an https origin equal to the origin value set in playerVars.
        trailerWebView.loadDataWithBaseURL("https://www.media-hub.example", html, "text/html", "UTF-8", null)
    }

    /**
     * Immediate stop with no fade; backdrop alpha is forced to 1 in case a fade left it lower.
     */
    internal fun stopTrailer() {
        isTrailerPlaying = false
        trailerWebView.loadUrl("about:blank")
        trailerWebView.visibility = View.INVISIBLE
        heroBackdrop.visibility = View.VISIBLE
        heroBackdrop.alpha = 1f
    }

    /**
     * Does nothing when no trailer start is pending.
     */
    private fun cancelTrailerTimer() {
        trailerRunnable?.let { trailerHandler.removeCallbacks(it) }
        trailerRunnable = null
    }

    /**
     * Cross-fades both views over 800 ms. isTrailerPlaying stays true until the fade ends, so
     * focusing another item mid-fade calls stopTrailer, which blanks the page at once.
     */
    internal fun fadeTrailerToBackdrop() {
        heroBackdrop.visibility = View.VISIBLE
        heroBackdrop.alpha = 0f
        heroBackdrop.animate().alpha(1f).setDuration(800).start()
        trailerWebView.animate().alpha(0f).setDuration(800)
            .withEndAction {
                isTrailerPlaying = false
                trailerWebView.visibility = View.INVISIBLE
                trailerWebView.loadUrl("about:blank")
            }.start()
    }

    private fun revealContent() {
        if (contentRevealed) return
        contentRevealed = true
        // The overlay fades over 300 ms and then becomes GONE, so it stops covering the content.
        loadingOverlay.animate().alpha(0f).setDuration(300).withEndAction {
            loadingOverlay.visibility = View.GONE
        }.start()
        heroBackdrop.animate().alpha(1f).setDuration(400).start()
        contentLayer.animate().alpha(1f).setDuration(400).start()
    }

    internal fun onItemFocused(item: TrendingAdapter.TrendingItem) {
        // The order matters: drop any pending start, stop a playing trailer, repaint the hero, and
        // only then schedule the new trailer.
        cancelTrailerTimer()

        if (isTrailerPlaying) {
            stopTrailer()
        }

        displayHeroItem(item)

        // A movie's trailer URL is preferred over a series' one.
        val trailerUrl = item.movieStream?.trailerUrl ?: item.seriesInfo?.trailerUrl
        if (!trailerUrl.isNullOrEmpty()) {
            trailerRunnable = Runnable {
                // Re-checked when the timer fires, so the trailer plays only if this item is still
                // the one shown.
                if (currentItem?.id == item.id) {
                    playTrailer(trailerUrl)
                }
            }
            // Two seconds of focus are needed before a trailer starts, so scrolling quickly
            // through the carousel starts none.
            trailerHandler.postDelayed(trailerRunnable!!, 2000)
        }
    }

    internal fun onItemClicked(item: TrendingAdapter.TrendingItem) {
        val movie = item.movieStream
        // The isMovie flag must agree with the object that is present; an item that matches
        // neither case opens nothing.
        if (item.isMovie && movie != null) {
            MovieDetailsActivity.launch(this, movie)
        } else {
            val series = item.seriesInfo
            if (!item.isMovie && series != null) {
                ShowDetailsActivity.launch(this, series)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A pending trailer start is dropped and not rescheduled on resume; a new one starts only
        // on the next focus change.
        cancelTrailerTimer()
        trailerWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        trailerWebView.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The trailer is stopped before finishing so its audio ends at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTrailerTimer()
            stopTrailer()
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The timer and coroutines are cancelled first so no callback touches views after destroy;
        // the WebView is detached from its parent before destroy() is called.
        cancelTrailerTimer()
        scope.cancel()
        (trailerWebView.parent as? ViewGroup)?.removeView(trailerWebView)
        trailerWebView.destroy()
        super.onDestroy()
    }
}
