/*
 * Builds a TV-style home screen: a large hero panel at the top and a vertical list of carousel
 * rows below it, where moving focus through the rows rewrites the hero with the focused title's
 * backdrop, logo, rating, runtime, cast and synopsis. On view creation it reads the country, wires
 * the row adapter, then loadContent gathers Continue Watching items from watch progress, a Top 10
 * list from a process-wide memory cache, a SharedPreferences cache or the network, and sub-genre
 * carousels, and hands them to the adapter in that order. Hero metadata is fetched lazily per
 * title and kept in heroMetaCache. Late network results are bound only when currentHeroItem is
 * still the same object. onResume re-reads progress so the Continue Watching row tracks playback
 * done elsewhere.
 */
package com.brivetor.xtreamplayer.fragments

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.MovieDetailsActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.adapters.ContinueWatchingItem
import com.brivetor.xtreamplayer.adapters.HomeRowAdapter
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.StreamingProviders
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.data.MovieRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.SubGenreScoreRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * WhatToWatchFragment — home screen with a hero panel and a list of carousels.
 *
 * Carousel order: Continue Watching → Top 10 in Your Country → sub-genre carousels.
 */
class WhatToWatchFragment : Fragment() {

  /**
   * Static entry points and caches that outlive any one fragment instance; the helper functions
   * take the fragment explicitly and touch its carouselsRv, so they need onViewCreated to have run
   * first.
   */
  companion object {
    private const val TAG = "WhatToWatch"

    /** The carousel list's key handling: DPAD_UP is consumed while the first row is fully visible. */
    @JvmStatic fun handleCarouselKey(f: WhatToWatchFragment, view: View, keyCode: Int, event: KeyEvent): Boolean =
      event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP &&
        (f.carouselsRv.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == 0
    /**
     * Moves focus straight to the carousel list; the RecyclerView decides which row or item
     * actually receives it.
     */
    @JvmStatic fun focusCarousels(f: WhatToWatchFragment) { f.carouselsRv.requestFocus() }
    /**
     * Posts the focus request to the list's message queue, so it runs after work already queued
     * there, such as a pending layout pass that creates the rows.
     */
    @JvmStatic fun focusCarouselsDeferred(f: WhatToWatchFragment) { f.carouselsRv.post { focusCarousels(f) } }

    // In-memory cache — survives fragment destruction as long as app process is alive
    @Volatile internal var memCachedItems: List<TrendingAdapter.TrendingItem>? = null
    /**
     * Profile the Top 10 memory cache belongs to. The -1 start value never equals a real lookup
     * key, because loadContent uses 0 when there is no active profile, so a fresh process always
     * misses here.
     */
    @Volatile internal var memCachedProfileId: Int = -1
    /**
     * Carousel caches are read only when memCachedCarouselProfileId matches the active profile; a
     * null movie list or a profile change triggers loadCarouselCache.
     */
    @Volatile internal var memCachedMovieCarousels: List<ViewellaApi.MovieCarouselRow>? = null
    @Volatile internal var memCachedSeriesCarousels: List<ViewellaApi.SeriesCarouselRow>? = null
    /**
     * Separate from memCachedProfileId, so the Top 10 and the carousels can be valid for different
     * profiles at the same time.
     */
    @Volatile internal var memCachedCarouselProfileId: Int = -1

    /**
     * Preferences file holding one serialised Top 10 list, with its write time and the profile it
     * was built for.
     */
    private const val CACHE_PREFS = "wtw_spotlight_cache_v3"
    private const val KEY_ITEMS = "items"
    private const val KEY_TS = "ts"
    private const val KEY_PROFILE = "profile"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; a list saved at noon is rejected by loadCacheFromPrefs
     * from just after noon the next day.
     */
    private const val CACHE_TTL_MS = 24L * 60 * 60 * 1000  // 24 hours

    // Country code → human-readable name for the "Top 10 in" label
    private val COUNTRY_NAMES = mapOf(
      "GB" to "United Kingdom", "UK" to "United Kingdom",
      "US" to "United States", "CA" to "Canada", "AU" to "Australia",
      "IE" to "Ireland", "DE" to "Germany", "FR" to "France",
      "ES" to "Spain", "IT" to "Italy", "NL" to "the Netherlands",
      "BE" to "Belgium", "SE" to "Sweden", "NO" to "Norway",
      "DK" to "Denmark", "FI" to "Finland", "PL" to "Poland",
      "PT" to "Portugal", "MX" to "Mexico", "BR" to "Brazil",
      "AR" to "Argentina", "IN" to "India", "JP" to "Japan",
      "KR" to "South Korea"
    )
  }

  // ── Hero backdrop ──────────────────────────────────────────────────────────
  private lateinit var heroBackdropA: ImageView
  private lateinit var heroBackdropB: ImageView
  private lateinit var heroScrim: View
  /**
   * True while heroBackdropA is the visible image; crossFadeBackdrop loads into the other view and
   * then flips this flag.
   */
  private var backdropIsA = true

  // ── Metadata panel views ───────────────────────────────────────────────────
  private lateinit var heroInfoPanel: LinearLayout
  private lateinit var heroProviderLogo: ImageView
  private lateinit var heroTitleLogo: ImageView
  private lateinit var heroTitleText: TextView
  private lateinit var heroSubGenrePill: TextView
  private lateinit var heroInfoLine: TextView       // runtime + rating
  private lateinit var heroCast: TextView
  private lateinit var heroRankRow: LinearLayout
  private lateinit var heroRankNumber: TextView
  private lateinit var heroRankLabel: TextView
  private lateinit var heroSynopsis: TextView

  // ── Content panel (carousels only) ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
  internal lateinit var carouselsRv: RecyclerView
  /**
   * Covers the screen until loadContent has handed the first row list to the adapter, then stays
   * GONE.
   */
  internal lateinit var loadingOverlay: FrameLayout

  // ── Adapters ───────────────────────────────────────────────────────────────
  internal var carouselAdapter: HomeRowAdapter? = null

  // ── State ──────────────────────────────────────────────────────────────────
  private var lastBackdropUrl: String? = null
  /**
   * The Top 10 list as last shown; the focus callback searches it by id to turn a focused item
   * back into its rank.
   */
  internal var trendingItems    = listOf<TrendingAdapter.TrendingItem>()
  /**
   * Compared by identity (===) in loadHeroMeta and updateHeroFromContinueWatching, so a late async
   * result is dropped once a different object has taken its place. bindHeroMeta also reads its
   * rating.
   */
  internal var currentHeroItem: TrendingAdapter.TrendingItem? = null
  private var currentHeroRank = 0
  /**
   * Sent to the detail calls as the country for provider data and used to pick the label; kept in
   * the case it was stored in, while only the lookup into COUNTRY_NAMES is uppercased.
   */
  internal var countryCode = "GB"
  private var countryName = "United Kingdom"
  internal val uiHandler = Handler(Looper.getMainLooper())

  // Caches keyed by TMDB id
  private val providerLogoCache = ConcurrentHashMap<Int, String>()
  /**
   * Filled ahead of time by loadTrendingFromApi for every Top 10 candidate it fetches, and on
   * demand by loadHeroMeta. A failed fetch is never stored, so it is retried on the next focus.
   */
  internal val heroMetaCache = ConcurrentHashMap<Int, HeroMeta>()

  /**
   * Hero fields that need a detail call: for a movie runtimeMins is its runtime, for a series the
   * first value of episodeRunTime.
   */
  data class HeroMeta(
    val subGenre: String?,
    val runtimeMins: Int?,
    val cast: String?,
    val providerLogoUrl: String?
  )

  // ── Lifecycle ──────────────────────────────────────────────────────────────

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View =
    inflater.inflate(R.layout.fragment_what_to_watch, container, false)

  /**
   * Binds views, picks the country, then creates the adapter before loadContent starts, because
   * loadContent delivers rows through carouselAdapter and would silently drop them if it were
   * still null.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    heroBackdropA     = view.findViewById(R.id.heroBackdropA)
    heroBackdropB     = view.findViewById(R.id.heroBackdropB)
    heroScrim         = view.findViewById(R.id.heroScrim)
    // The scrim runs horizontally from this opaque near-black at the left edge to fully
    // transparent at the right, darkening the side where the info panel sits.
    val scrimColor = 0xFF060606.toInt()
    heroScrim.background = PaintDrawable().also { pd ->
      pd.shape = RectShape()
      pd.shaderFactory = object : ShapeDrawable.ShaderFactory() {
        // Called with the drawable's real size, so the gradient always spans the full width; a
        // fixed end x would leave a hard edge on wider screens.
        override fun resize(width: Int, height: Int): Shader {
          return LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            intArrayOf(scrimColor, 0x00000000),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
          )
        }
      }
    }
    heroInfoPanel          = view.findViewById(R.id.heroInfoPanel)
    heroProviderLogo       = view.findViewById(R.id.heroProviderLogo)
    heroTitleLogo          = view.findViewById(R.id.heroTitleLogo)
    heroTitleText          = view.findViewById(R.id.heroTitleText)
    heroSubGenrePill       = view.findViewById(R.id.heroSubGenrePill)
    heroInfoLine           = view.findViewById(R.id.heroInfoLine)
    heroCast               = view.findViewById(R.id.heroCast)
    heroRankRow            = view.findViewById(R.id.heroRankRow)
    heroRankNumber         = view.findViewById(R.id.heroRankNumber)
    heroRankLabel          = view.findViewById(R.id.heroRankLabel)
    heroSynopsis           = view.findViewById(R.id.heroSynopsis)
    carouselsRv            = view.findViewById(R.id.carouselsRv)
    loadingOverlay         = view.findViewById(R.id.loadingOverlay)

    // "country_code" takes priority, then "selected_country", then "GB"; the final elvis covers a
    // null stored explicitly under "selected_country".
    val prefs = requireContext().getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
    countryCode = prefs.getString("country_code", null)
      ?: prefs.getString("selected_country", "GB")
      ?: "GB"
    // Unknown codes show as-is, for example "ZA" gives the label "Top 10 in ZA"; "uk" and "UK"
    // both map to United Kingdom.
    countryName = COUNTRY_NAMES[countryCode.uppercase()] ?: countryCode

    setupCarouselsRecycler()
    loadContent()
  }

  /**
   * Refreshes the Continue Watching row whenever this fragment returns to the foreground.
   * Only the Continue Watching row is refreshed — the rest of the content stays cached.
   */
  override fun onResume() {
    // Runs on every resume, including the first one right after onViewCreated.
    super.onResume()
    viewLifecycleOwner.lifecycleScope.launch {
      val freshItems = withContext(Dispatchers.IO) { buildContinueWatchingItems() }
      if (!isAdded) return@launch
      val adapter = carouselAdapter ?: return@launch
      val existing = adapter.getRowsSnapshot()
      // An empty adapter means loadContent has not delivered yet; adding a lone Continue Watching
      // row here would be wiped or duplicated by that first setRows, so the refresh waits.
      if (existing.isEmpty()) return@launch
      val newRow = HomeRowAdapter.HomeRow(
        id    = "continue_watching",
        title = "Continue Watching",
        type  = 0,
        continueWatchingItems = freshItems
      )
      // An empty result removes the Continue Watching row.
      if (freshItems.isNotEmpty()) {
        adapter.addOrUpdateRow(newRow)
      } else if (existing.any { it.id == "continue_watching" }) {
        // Rebuilds the list without the Continue Watching row, keeping every other row in its
        // order.
        adapter.setRows(existing.filter { it.id != "continue_watching" })
      }
    }
  }

  // ── Content loading ────────────────────────────────────────────────────────

  private fun loadContent() {
    // The steps run in order on the main thread with IO hops: progress items, Top 10, hero,
    // carousels, then one setRows call, so the screen appears fully formed rather than row by row.
    viewLifecycleOwner.lifecycleScope.launch {
      val activeProfile = ProfileRepository.getActiveProfile()
      // No active profile is treated as profile 0 for every cache key in this method.
      val currentProfileId = activeProfile?.id ?: 0
      val isKidsProfile = activeProfile?.isKids == true

      // Built before the Top 10 step so that step's network calls cannot delay reading local
      // progress; the row is still shown only at the end.
      val cwItems = withContext(Dispatchers.IO) { buildContinueWatchingItems() }

      // ── Top 10 from memory / SharedPreferences, else from the API ─────────
      val cachedItems = memCachedItems?.takeIf { memCachedProfileId == currentProfileId }
        ?: loadCacheFromPrefs(currentProfileId)?.also { item ->
          memCachedItems     = item
          memCachedProfileId = currentProfileId
        }
      // An empty list is non-null, so it counts as a hit. When the API returns nothing, that empty
      // list is not saved, so the next load asks the API again.
      val top10Items = cachedItems ?: loadTrendingFromApi(isKidsProfile).also { item ->
        if (item.isEmpty()) return@also
        memCachedItems     = item
        memCachedProfileId = currentProfileId
        saveCacheToPrefs(item, currentProfileId)
      }
      // The coroutine may have suspended for several network calls; past this point every step
      // touches views.
      if (!isAdded) return@launch

      trendingItems = top10Items
      if (top10Items.isNotEmpty()) {
        // The first Top 10 entry fills the hero with rank 1 before any row is focused, so the top
        // of the screen is never blank while rows load.
        updateHero(top10Items[0], 1)
      }

      // ── Sub-genre carousels from the memory cache for this profile; a miss rebuilds them from
      // the profile's top sub-genres (LoadCarouselCache.kt) ─────────────────
      if (memCachedMovieCarousels == null || memCachedCarouselProfileId != currentProfileId) loadCarouselCache(currentProfileId)
      // Re-checks the profile after loading, so carousels built for another profile are never
      // shown; any miss falls back to no carousel rows.
      val movieCarousels = memCachedMovieCarousels?.takeIf { memCachedCarouselProfileId == currentProfileId }
        ?: emptyList()
      val seriesCarousels = memCachedSeriesCarousels?.takeIf { memCachedCarouselProfileId == currentProfileId }
        ?: emptyList()

      // Suspends for per-item database lookups, hence the second isAdded check that follows.
      val rows = buildCarouselRows(cwItems, trendingItems, movieCarousels, seriesCarousels)
      if (!isAdded) return@launch

      carouselAdapter?.setRows(rows)
      // Hidden only after rows are set; if every source came back empty the overlay still goes
      // away and the list is empty.
      loadingOverlay.visibility = View.GONE
    }
  }

  // ── Data fetching ──────────────────────────────────────────────────────────

  /** Maps Continue Watching progress records into [ContinueWatchingItem] list for the carousel row. */
  internal fun buildContinueWatchingItems(): List<ContinueWatchingItem> {
    // Reads the active profile itself because it also runs from onResume, where no profile is
    // passed in.
    val activeProfile = ProfileRepository.getActiveProfile()
    val isKidsProfile = activeProfile?.isKids == true

    // For a kids profile a movie stays only if its tmdbId is found through MovieRepository; other
    // profiles keep every in-progress movie. The series list below follows the same rule through
    // SeriesRepository.
    val movieItems = WatchProgressRepository.moviesInProgress
      .filter { progress -> !isKidsProfile || MovieRepository.findMovieByTmdbId(progress.tmdbId) != null }
      .map { progress ->
        ContinueWatchingItem(
          contentType    = "movie",
          tmdbId         = progress.tmdbId,
          streamId       = progress.streamId,
          title          = progress.title,
          posterPath     = progress.posterPath,
          backdropPath   = progress.backdropPath,
          progressPercent = progress.progressPercent,
          progressSeconds = progress.progressSeconds,
          durationSeconds = progress.durationSeconds,
          lastWatched    = progress.lastWatched
        )
      }

    val seriesItems = WatchProgressRepository.seriesInProgress
      .filter { progress -> !isKidsProfile || SeriesRepository.findSeriesByTmdbId(progress.tmdbId) != null }
      .map { progress ->
        ContinueWatchingItem(
          contentType     = "series",
          tmdbId          = progress.tmdbId,
          streamId        = progress.streamId,
          seriesId        = progress.seriesId,
          title           = progress.title,
          posterPath      = progress.posterPath,
          backdropPath    = progress.backdropPath,
          progressPercent = progress.progressPercent,
          progressSeconds = progress.progressSeconds,
          durationSeconds = progress.durationSeconds,
          seasonNumber    = progress.seasonNumber,
          episodeNumber   = progress.episodeNumber,
          lastWatched     = progress.lastWatched
        )
      }

    // Movies and series are interleaved by recency: a series watched last night comes before a
    // movie watched last week.
    return (movieItems + seriesItems).sortedByDescending { it.lastWatched }
  }

  /**
   * Assembles the final row list: Continue Watching → Top 10 → movie carousels → series carousels.
   * Rows with no items are omitted.
   */
  internal suspend fun buildCarouselRows(
    continueWatchingItems: List<ContinueWatchingItem>,
    top10Items: List<TrendingAdapter.TrendingItem>,
    movieCarousels: List<ViewellaApi.MovieCarouselRow>,
    seriesCarousels: List<ViewellaApi.SeriesCarouselRow>
  ): List<HomeRowAdapter.HomeRow> {
    // Row types used here are 0 for Continue Watching, 1 for the Top 10 and 5 for each sub-genre
    // carousel.
    val rows = mutableListOf<HomeRowAdapter.HomeRow>()
    val db   = AppDatabase.getInstance(requireContext())

    // Row 1 — Continue Watching (hidden when empty)
    if (continueWatchingItems.isNotEmpty()) {
      rows += HomeRowAdapter.HomeRow(
        id                    = "continue_watching",
        title                 = "Continue Watching",
        type                  = 0,
        continueWatchingItems = continueWatchingItems
      )
    }

    // Row 2 — Top 10 in Your Country (hidden when data unavailable)
    if (top10Items.isNotEmpty()) {
      rows += HomeRowAdapter.HomeRow(
        id    = "trending",
        title = "Top 10 in $countryName",
        type  = 1,
        trendingItems = top10Items
      )
    }

    // Movie carousels — first two sub-genres
    for (carousel in movieCarousels.take(2)) {
      // Each candidate is looked up in the filtered movie table on IO, one query per item; items
      // missing there return null and are dropped, so a carousel can end up shorter than its
      // source list or vanish.
      val items = mutableListOf<TrendingAdapter.TrendingItem>()
      for (movieResult in carousel.items ?: emptyList()) {
        val movieData = withContext(Dispatchers.IO) {
          // Only titles present in the local library are shown
          val stream = db.filteredMovieDao().getByTmdbId(movieResult.tmdbId)?.toVodStream()
            ?: return@withContext null
          // Text and artwork prefer the carousel data, with the library entry as fallback; the id
          // prefers the library stream id so the item matches what details and playback expect.
          TrendingAdapter.TrendingItem(
            stream.streamId ?: movieResult.tmdbId,
            movieResult.title ?: stream.name ?: "Unknown",
            movieResult.releaseDate?.take(4),
            movieResult.voteAverage,
            movieResult.certification,
            movieResult.overview,
            movieResult.backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" } ?: stream.backdropUrl,
            stream.streamIcon,
            movieResult.genres?.joinToString(", ") { it.name },
            movieResult.castMembers?.take(3)?.joinToString(", ") { it.name },
            true,
            movieResult.popularity ?: 0.0,
            stream
          )
        }
        if (movieData != null) {
          items += movieData
        }
      }
      // A carousel whose every title is missing from the library adds no row, and the next
      // sub-genre does not move up to replace it because take(2) was applied first.
      if (items.isNotEmpty()) {
        // The id gets a "movie_" prefix so a movie and a series carousel for the same sub-genre
        // stay distinct; the title only capitalises the first letter, so "heist thriller" becomes
        // "Heist thriller".
        rows += HomeRowAdapter.HomeRow(
          id    = "movie_${carousel.subGenre}",
          title = carousel.subGenre.replaceFirstChar { it.uppercase() },
          type  = 5,
          trendingItems = items
        )
      }
    }

    // Series carousels — first two sub-genres
    for (carousel in seriesCarousels.take(2)) {
      // Mirrors the movie loop using the filtered series table; items carry a SeriesInfo instead
      // of a VodStream and are flagged as not movies.
      val items = mutableListOf<TrendingAdapter.TrendingItem>()
      for (seriesResult in carousel.items ?: emptyList()) {
        val seriesData = withContext(Dispatchers.IO) {
          // Only titles present in the local library are shown
          val info = db.filteredSeriesDao().getByTmdbId(seriesResult.tmdbId)?.toSeriesInfo()
            ?: return@withContext null
          TrendingAdapter.TrendingItem(
            info.seriesId ?: seriesResult.tmdbId,
            seriesResult.name ?: info.name ?: "Unknown",
            seriesResult.firstAirDate?.take(4),
            seriesResult.voteAverage,
            seriesResult.certification,
            seriesResult.overview,
            seriesResult.backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" } ?: info.getBackdropUrl(),
            info.cover,
            seriesResult.genres?.joinToString(", ") { it.name },
            seriesResult.castMembers?.take(3)?.joinToString(", ") { it.name },
            false,
            seriesResult.popularity ?: 0.0,
            null,
            info
          )
        }
        if (seriesData != null) {
          items += seriesData
        }
      }
      if (items.isNotEmpty()) {
        rows += HomeRowAdapter.HomeRow(
          id    = "series_${carousel.subGenre}",
          title = carousel.subGenre.replaceFirstChar { it.uppercase() },
          type  = 5,
          trendingItems = items
        )
      }
    }

    // With no progress, no Top 10 and no library matches this is an empty list, which loadContent
    // still passes to setRows.
    return rows
  }

  /** Returns the highest-scoring sub-genres, reading the scores off the main thread when none are loaded yet. */
  internal suspend fun getTopSubGenres(scoreKey: String, count: Int): List<String> {
    // The first read stays on the calling thread; only when it yields null or nothing is the read
    // repeated on IO, and a second empty result gives an empty list. The count is applied after
    // ordering, so count 2 returns the two highest-ranked sub-genres.
    val orderedSubGenres = SubGenreScoreRepository.getOrderedSubGenres(scoreKey)
    if (!orderedSubGenres.isNullOrEmpty()) {
      return orderedSubGenres.take(count)
    }
    // The second read runs on IO, so the repository can fill its data there if it holds none yet.
    return withContext(Dispatchers.IO) {
      (SubGenreScoreRepository.getOrderedSubGenres(scoreKey) ?: emptyList()).take(count)
    }
  }

  /**
   * Builds up to ten Top 10 items from the trending lists, fetching full details for each
   * candidate; it also seeds heroMetaCache for every candidate it fetches, so focusing those items
   * later needs no network call.
   */
  internal suspend fun loadTrendingFromApi(
    isKidsProfile: Boolean
  ): List<TrendingAdapter.TrendingItem> {
    val api = ViewellaApi.getInstance()
    val db  = AppDatabase.getInstance(requireContext())

    // Fetch movie trending, then series trending
    val movieTrending  = runCatching { api.getTrendingMovies() ?: emptyList() }.getOrDefault(emptyList())
    // Each list is wrapped separately, so if the series call throws the movie results are still
    // used, and the reverse.
    val seriesTrending = runCatching { api.getTrendingSeries() ?: emptyList() }.getOrDefault(emptyList())

    // Merge both lists and keep the 24 most popular candidates
    val merged = (movieTrending + seriesTrending)
      .filter { it.id > 0 }
      .sortedByDescending { it.popularity ?: 0.0 }
      .take(24)

    // Results without a positive id are gone before this point; the loop below walks candidates in
    // popularity order, highest first.
    val items = mutableListOf<TrendingAdapter.TrendingItem>()

    for (result in merged) {
      // Stops at ten items. Kids filtering can skip candidates, and only 24 were kept, so fewer
      // than ten items may come back.
      if (items.size >= 10) break

      // "movie" is a movie and "tv" is a series; for any other media type the result is a movie
      // unless it has a first air date and no release date. Example: mediaType null, releaseDate
      // null, firstAirDate set gives a series; both dates null gives a movie.
      val isMovie = result.mediaType.equals("movie", ignoreCase = true) ||
        (!result.mediaType.equals("tv", ignoreCase = true) &&
          ((result.releaseDate != null && result.firstAirDate == null) ||
            result.firstAirDate == null || result.releaseDate != null))

      if (isMovie) {
        val movieEntity = db.filteredMovieDao().getByTmdbId(result.id)
        // A trending title missing from the local library still gets a stream built from the
        // trending data, unlike the carousels, which skip such titles.
        val movieStream = movieEntity?.toVodStream() ?: VodStream(
          null, result.title ?: result.name ?: "Unknown", null, null,
          result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
          null, null, null, null, null, null, null,
          result.overview, result.id, result.title ?: result.name, result.releaseDate,
          result.voteAverage, result.popularity, null, null,
          result.releaseDate?.take(4), null, null, result.backdropPath, null, null, null
        )
        // A failed detail call becomes null and every field falls back to the trending result or
        // the library entry.
        val movieDetails = runCatching { api.getMovie(result.id, countryCode = countryCode) }.getOrNull()
        Log.d(
          "WTW_Hero",
          "Movie ${result.id} (${result.title}): subGenre=${movieDetails?.subGenre}, " +
            "runtime=${movieDetails?.runtime}, providers=${movieDetails?.flatrateProviders?.size}"
        )

        // A kids profile skips a title only when both checks fail, so an allowed certification or
        // an allowed category is enough to keep it.
        if (isKidsProfile) {
          val allowedForKids = KidsContentFilter.isAllowedForKids(
            movieDetails?.certification ?: movieStream.certification
          )
          val kidsCategoryAllowed = KidsContentFilter.isKidsCategoryAllowed(
            movieDetails?.subGenre,
            movieDetails?.genres?.map { it.name },
            movieStream.tmdbGenres?.joinToString(", ")
          )
          // Skipped titles get no heroMetaCache entry either.
          if (!allowedForKids && !kidsCategoryAllowed) continue
        }

        // The stream is updated in place with the richer detail data so the details screen opened
        // from this item sees logo, trailer, cast, certification and providers.
        val logoPath = movieDetails?.logoPath ?: movieStream.tmdbLogoPath
        val trailerUrl = movieDetails?.trailerUrl ?: movieStream.trailerUrl
        if (!logoPath.isNullOrBlank()) movieStream.tmdbLogoPath = logoPath
        if (!trailerUrl.isNullOrBlank()) movieStream.trailerUrl = trailerUrl
        if (movieDetails?.subGenre != null) movieStream.subGenre = movieDetails.subGenre
        if (movieDetails?.runtime != null) movieStream.tmdbRuntime = movieDetails.runtime
        if (movieDetails?.castMembers != null) {
          movieStream.tmdbCast = movieDetails.castMembers.take(3).joinToString(", ") { it.name }
        }
        if (movieDetails?.certification != null) movieStream.certification = movieDetails.certification
        if (movieDetails?.flatrateProviders != null) {
          movieStream.flatrateProviders = movieDetails.flatrateProviders.map { it.id }
        }

        // Only the first flatrate provider is shown; a wide logo from StreamingProviders wins,
        // otherwise the provider's own logo path gets the small-image prefix, and no providers
        // gives null.
        val providerLogoUrl = movieDetails?.flatrateProviders?.firstOrNull()?.let { provider ->
          StreamingProviders.getWideLogoUrl(provider.id)
            ?: provider.logo?.let { "https://image.tmdb.org/t/p/w92$it" }
        }
        // Keyed by the result's id, which loadHeroMeta later reads back from the stream's tmdbId,
        // so an entry only serves a stream whose tmdbId matches that id.
        heroMetaCache[result.id] = HeroMeta(
          movieDetails?.subGenre,
          movieDetails?.runtime,
          movieDetails?.castMembers?.take(3)?.joinToString(", ") { it.name },
          providerLogoUrl
        )

        // Details, then trending result, then library entry; only when all three lack a path does
        // the library's own backdrop URL get used.
        val backdropPath = movieDetails?.backdropPath ?: result.backdropPath ?: movieStream.tmdbBackdropPath
        val releaseDate = movieDetails?.releaseDate ?: movieStream.tmdbReleaseDate
        // Items are stored in the SharedPreferences cache as JSON, so every value set here,
        // including the mutated stream, must survive a round trip through Gson.
        items += TrendingAdapter.TrendingItem(
          movieStream.streamId ?: movieStream.tmdbId ?: result.id,
          movieDetails?.title ?: result.title ?: result.name ?: movieStream.tmdbTitle ?: movieStream.name ?: "Unknown",
          releaseDate?.take(4),
          movieDetails?.voteAverage ?: result.voteAverage ?: movieStream.tmdbRating,
          movieDetails?.certification ?: movieStream.certification,
          movieDetails?.overview ?: result.overview ?: movieStream.synopsis,
          backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" } ?: movieStream.backdropUrl,
          result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" } ?: movieStream.streamIcon,
          movieDetails?.genres?.map { it.name }?.joinToString(", ")
            ?: movieStream.tmdbGenres?.joinToString(", "),
          movieDetails?.castMembers?.take(3)?.joinToString(", ") { it.name } ?: movieStream.tmdbCast,
          true,
          movieDetails?.popularity ?: result.popularity ?: movieStream.tmdbPopularity ?: 0.0,
          movieStream
        )
      } else {
        // The series branch mirrors the movie one; its fallback SeriesInfo is built from the
        // trending result when the series is not in the library.
        val seriesEntity = db.filteredSeriesDao().getByTmdbId(result.id)
        val seriesInfo   = seriesEntity?.toSeriesInfo() ?: SeriesInfo(
          null, result.name ?: result.title ?: "Unknown", null,
          result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
          result.overview, null, null, null, null, null, null, null,
          result.backdropPath?.let { listOf(it) }, null, null, null,
          result.id, result.name ?: result.title, result.firstAirDate, result.firstAirDate?.take(4),
          result.voteAverage, result.popularity, null, null,
          result.backdropPath, null, result.overview, null, null
        )
        // Same failure rule as movies: a thrown exception gives null details.
        val seriesFull = runCatching { api.fetchSeries(result.id, countryCode = countryCode) }.getOrNull()
        Log.d(
          "WTW_Hero",
          "Series ${result.id} (${result.name}): subGenre=${seriesFull?.subGenre}, " +
            "episodeRunTime=${seriesFull?.episodeRunTime}, providers=${seriesFull?.flatrateProviders?.size}"
        )

        // Same either-check-passes rule; the text fallback for the category uses TMDB genres
        // first, then the library's own genre string.
        if (isKidsProfile) {
          val allowedForKids = KidsContentFilter.isAllowedForKids(
            seriesFull?.certification ?: seriesInfo.certification
          )
          val kidsCategoryAllowed = KidsContentFilter.isKidsCategoryAllowed(
            seriesFull?.subGenre,
            seriesFull?.genres?.map { it.name },
            seriesInfo.tmdbGenres?.joinToString(", ") ?: seriesInfo.genre
          )
          if (!allowedForKids && !kidsCategoryAllowed) continue
        }

        val logoPath = seriesFull?.logoPath ?: seriesInfo.tmdbLogoPath
        val trailerUrl = seriesFull?.trailerUrl ?: seriesInfo.trailerUrl
        if (!logoPath.isNullOrBlank()) seriesInfo.tmdbLogoPath = logoPath
        if (!trailerUrl.isNullOrBlank()) seriesInfo.trailerUrl = trailerUrl
        if (seriesFull?.subGenre != null) seriesInfo.subGenre = seriesFull.subGenre
        if (seriesFull?.castMembers != null) {
          seriesInfo.tmdbCast = seriesFull.castMembers.take(3).joinToString(", ") { it.name }
        }
        if (seriesFull?.certification != null) seriesInfo.certification = seriesFull.certification
        if (seriesFull?.flatrateProviders != null) {
          seriesInfo.flatrateProviders = seriesFull.flatrateProviders.map { it.id }
        }
        // Only a positive first runtime is copied onto the SeriesInfo, as text; an empty list or 0
        // leaves the existing value.
        val episodeRunTime = seriesFull?.episodeRunTime?.firstOrNull()
        if (episodeRunTime != null && episodeRunTime > 0) {
          seriesInfo.episodeRunTime = episodeRunTime.toString()
        }

        val providerLogoUrl = seriesFull?.flatrateProviders?.firstOrNull()?.let { provider ->
          StreamingProviders.getWideLogoUrl(provider.id)
            ?: provider.logo?.let { "https://image.tmdb.org/t/p/w92$it" }
        }
        // The cached runtime is the first entry even when it is 0; bindHeroMeta hides the runtime
        // for 0, so it does not show either way.
        heroMetaCache[result.id] = HeroMeta(
          seriesFull?.subGenre,
          seriesFull?.episodeRunTime?.firstOrNull(),
          seriesFull?.castMembers?.take(3)?.joinToString(", ") { it.name },
          providerLogoUrl
        )

        val backdropPath = seriesFull?.backdropPath ?: result.backdropPath ?: seriesInfo.tmdbBackdropPath
        val firstAirDate = seriesFull?.firstAirDate ?: seriesInfo.releaseDate
        // The id falls back from the library series id to the TMDB id; the cast falls back through
        // TMDB cast, then the library's own cast text.
        items += TrendingAdapter.TrendingItem(
          seriesInfo.seriesId ?: seriesInfo.tmdbId ?: result.id,
          seriesFull?.name ?: result.name ?: result.title ?: seriesInfo.tmdbTitle ?: seriesInfo.name ?: "Unknown",
          firstAirDate?.take(4),
          seriesFull?.voteAverage ?: result.voteAverage ?: seriesInfo.tmdbRating,
          seriesFull?.certification ?: seriesInfo.certification,
          seriesFull?.overview ?: result.overview ?: seriesInfo.synopsis ?: seriesInfo.plot,
          backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" } ?: seriesInfo.getBackdropUrl(),
          result.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" } ?: seriesInfo.cover,
          seriesFull?.genres?.map { it.name }?.joinToString(", ")
            ?: seriesInfo.tmdbGenres?.joinToString(", ") ?: seriesInfo.genre,
          seriesFull?.castMembers?.take(3)?.joinToString(", ") { it.name }
            ?: seriesInfo.tmdbCast ?: seriesInfo.cast,
          false,
          seriesFull?.popularity ?: result.popularity ?: seriesInfo.tmdbPopularity ?: 0.0,
          null,
          seriesInfo
        )
      }
    }

    // Order is popularity order of the merged candidates, minus skipped titles; it is not
    // re-sorted by the detail popularity.
    return items
  }

  // ── SharedPreferences cache for Top 10 (survives process death) ───────────

  /**
   * Loads the instant-render cache from SharedPreferences. Returns null (skip cache) if:
   * - Profile ID differs from the one the cache was written for
   * - Cache is older than [CACHE_TTL_MS]
   * - Deserialisation fails for any reason
   */
  internal fun loadCacheFromPrefs(profileId: Int): List<TrendingAdapter.TrendingItem>? {
    // Checks run cheapest first: profile, then age, then presence of data, before any JSON is
    // parsed.
    val prefs       = requireContext().getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
    val cachedProfile = prefs.getInt(KEY_PROFILE, -1)
    // Switching profiles always misses, so a kids profile never gets a list built for an adult
    // profile.
    if (cachedProfile != profileId) return null
    // A missing time stamp reads as 0, making the age enormous and the cache stale.
    if (System.currentTimeMillis() - prefs.getLong(KEY_TS, 0L) > CACHE_TTL_MS) return null
    val json = prefs.getString(KEY_ITEMS, null) ?: return null
    // Any parse failure, for example JSON written by a differently shaped item class, gives null,
    // and loadContent then refetches from the network.
    return runCatching {
      // Use a TypeToken subclass to avoid type-erasure errors on List<T>.
      val type = object : TypeToken<List<TrendingAdapter.TrendingItem>>() {}.type
      Gson().fromJson<List<TrendingAdapter.TrendingItem>>(json, type)
    }.getOrNull()
  }

  /**
   * One editor commits items, time stamp and profile together, so they always describe the same
   * list; apply() writes to disk asynchronously.
   */
  internal fun saveCacheToPrefs(items: List<TrendingAdapter.TrendingItem>, profileId: Int) {
    requireContext()
      .getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
      .edit()
      .putString(KEY_ITEMS, Gson().toJson(items))
      .putLong(KEY_TS, System.currentTimeMillis())
      .putInt(KEY_PROFILE, profileId)
      .apply()
  }

  // ── Carousel RecyclerView setup ────────────────────────────────────────────

  private fun setupCarouselsRecycler() {
    // Focus on a trending item ranks it by its index in trendingItems plus one, so index 0 shows
    // "#1". Items found nowhere in that list, such as carousel titles with other ids, get rank 0
    // and the rank row is hidden.
    carouselAdapter = HomeRowAdapter(
      onTrendingItemFocused = { item, _ ->
        // Find the 0-based position in the current trending row snapshot
        // so updateHero can map it back to a 1-based rank for the "#N" badge.
        val position = trendingItems.indexOfFirst { it.id == item.id }
        updateHero(item, if (position >= 0) position + 1 else 0)
      },
      onTrendingItemClicked = { item -> openDetails(item) },
      onChannelClicked   = { },
      onContinueWatchingClicked = { cwItem -> handleContinueWatchingClick(cwItem) },
      onContinueWatchingFocused = { cwItem -> updateHeroFromContinueWatching(cwItem) }
    )
    // Vertical list, one row per carousel.
    carouselsRv.layoutManager = LinearLayoutManager(requireContext())
    carouselsRv.adapter = carouselAdapter
    // Both clipping flags are off, so rows and their children can draw outside the list's bounds
    // and padding.
    carouselsRv.clipChildren = false
    carouselsRv.clipToPadding = false
    carouselsRv.setHasFixedSize(false)
    // Descendants get focus only when no descendant wants it first
    carouselsRv.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    // Same rule as handleCarouselKey: DPAD_UP is swallowed only when the first row is completely
    // visible, keeping focus inside the list at its top. Every other key and key-up event passes
    // through.
    carouselsRv.setOnKeyListener { _, keyCode, event ->
      if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        val lm = carouselsRv.layoutManager as? LinearLayoutManager
        // Returns -1 when no row is fully visible, so the key is not consumed mid-scroll.
        if (lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0) {
          // At top carousel row — consume the key
          true
        } else {
          false
        }
      } else {
        false
      }
    }
  }

  // ── Hero panel ─────────────────────────────────────────────────────────────

  /** Shows the provider logo, sub-genre pill, runtime/rating line and cast from [meta]. */
  internal fun bindHeroMeta(meta: HeroMeta) {
    // Each field is shown only when it has a value and is hidden otherwise, so nothing stale from
    // the previous title remains.
    if (!meta.providerLogoUrl.isNullOrBlank()) {
      heroProviderLogo.visibility = View.VISIBLE
      Glide.with(this)
        .load(meta.providerLogoUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .fitCenter()
        .into(heroProviderLogo)
    } else {
      heroProviderLogo.visibility = View.GONE
    }

    if (!meta.subGenre.isNullOrBlank()) {
      heroSubGenrePill.text = meta.subGenre
      heroSubGenrePill.visibility = View.VISIBLE
    } else {
      heroSubGenrePill.visibility = View.GONE
    }

    // The rating comes from the current hero item rather than from meta, because the detail data
    // cached in HeroMeta carries no rating.
    val rating = currentHeroItem?.rating ?: 0.0
    val ratingStr = if (rating > 0.0) "★ ${"%.1f".format(rating)}" else null
    val runtimeStr = if ((meta.runtimeMins ?: 0) > 0) "${meta.runtimeMins}m" else null
    // Example: runtime 112 and rating 7.46 give "112m   ·   ★ 7.5"; only a rating gives "★ 7.5".
    // The number is formatted with the default locale, so some locales show a comma.
    val infoLine = listOfNotNull(runtimeStr, ratingStr).joinToString("   ·   ")
    if (infoLine.isNotBlank()) {
      heroInfoLine.text = infoLine
      heroInfoLine.visibility = View.VISIBLE
    } else {
      heroInfoLine.visibility = View.GONE
    }

    if (!meta.cast.isNullOrBlank()) {
      heroCast.text = meta.cast
      heroCast.visibility = View.VISIBLE
    } else {
      heroCast.visibility = View.GONE
    }
  }

  /** Binds cached metadata for [item], or fetches and caches it first. */
  private fun loadHeroMeta(item: TrendingAdapter.TrendingItem) {
    // Items with neither a stream nor series info have no TMDB id, so no metadata is loaded and
    // the fields updateHero hid stay hidden.
    val tmdbId = item.movieStream?.tmdbId ?: item.seriesInfo?.tmdbId ?: return
    // A hit binds synchronously, so revisiting a title refills the panel without flicker.
    val cached = heroMetaCache[tmdbId]
    if (cached != null) {
      bindHeroMeta(cached)
      return
    }
    // Hidden only on a miss, so the previous title's provider logo does not linger while the fetch
    // runs.
    heroProviderLogo.visibility = View.GONE
    viewLifecycleOwner.lifecycleScope.launch {
      val api = ViewellaApi.getInstance()
      // Network exceptions and null responses both end the coroutine without caching, so the next
      // focus on this title retries.
      val meta = withContext(Dispatchers.IO) {
        runCatching {
          if (item.movieStream != null) {
            api.getMovie(tmdbId, countryCode = countryCode)?.let { movie ->
              HeroMeta(
                movie.subGenre,
                movie.runtime,
                movie.castMembers?.take(3)?.joinToString(", ") { it.name },
                movie.flatrateProviders?.firstOrNull()?.let { provider ->
                  StreamingProviders.getWideLogoUrl(provider.id)
                    ?: provider.logo?.let { "https://image.tmdb.org/t/p/w92$it" }
                }
              )
            }
          } else {
            api.fetchSeries(tmdbId, countryCode = countryCode)?.let { series ->
              HeroMeta(
                series.subGenre,
                series.episodeRunTime?.firstOrNull(),
                series.castMembers?.take(3)?.joinToString(", ") { it.name },
                series.flatrateProviders?.firstOrNull()?.let { provider ->
                  StreamingProviders.getWideLogoUrl(provider.id)
                    ?: provider.logo?.let { "https://image.tmdb.org/t/p/w92$it" }
                }
              )
            }
          }
        }.getOrNull()
      } ?: return@launch
      // Cached even when focus has moved on, so returning to this title later binds instantly.
      heroMetaCache[tmdbId] = meta
      // Only bind if the hero still shows this item
      if (isAdded && currentHeroItem === item) {
        bindHeroMeta(meta)
      }
    }
  }

  /**
   * Updates the hero panel to reflect the newly focused [item].
   *
   * [rank] is the 1-based position used for the "#N" number display:
   *   - 1–10  → "#N" number + " in <country> ↗" label
   *   - otherwise → rank row hidden (e.g. 0 for items not in the Top 10)
   */
  internal fun updateHero(item: TrendingAdapter.TrendingItem, rank: Int) {
    // rank 1 to 10 shows the "#N" row; 0 or anything else hides it.
    if (!isAdded) return
    currentHeroItem = item
    currentHeroRank = rank

    // ── Backdrop ──────────────────────────────────────────────────────────────
    item.backdropUrl?.let { url ->
      if (url != lastBackdropUrl) {
        // Skipped when the URL equals the last one, so moving focus between items sharing a
        // backdrop does not re-run the cross-fade.
        lastBackdropUrl = url
        crossFadeBackdrop(url)
      }
    }

    // ── Title / logo ──────────────────────────────────────────────────────────
    val rawLogoPath = item.movieStream?.tmdbLogoPath ?: item.seriesInfo?.tmdbLogoPath
    // Relative TMDB paths get the w500 image prefix; values already starting with http are used
    // unchanged. No logo falls back to the plain text title.
    val tmdbLogoPath = when {
      rawLogoPath == null -> null
      rawLogoPath.startsWith("http", ignoreCase = true) -> rawLogoPath
      else -> "https://image.tmdb.org/t/p/w500$rawLogoPath"
    }
    if (!tmdbLogoPath.isNullOrBlank()) {
      heroTitleLogo.visibility = View.VISIBLE
      heroTitleText.visibility = View.GONE
      Glide.with(this)
        .load(tmdbLogoPath)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .fitCenter()
        .into(heroTitleLogo)
    } else {
      heroTitleLogo.visibility = View.GONE
      heroTitleText.visibility = View.VISIBLE
      heroTitleText.text = item.title
    }

    // ── Sub-genre pill / info / cast — cleared then lazy-fetched ──────────────
    heroSubGenrePill.visibility = View.GONE
    // Cleared before loadHeroMeta, which refills them either at once from cache or when its fetch
    // returns.
    heroInfoLine.visibility     = View.GONE
    heroCast.visibility         = View.GONE

    // Rating is already on the item — show immediately without an API call.
    item.rating?.takeIf { it > 0.0 }?.let {
      val ratingStr = "★ ${"%.1f".format(it)}"
      heroInfoLine.text = ratingStr
      heroInfoLine.visibility = View.VISIBLE
    }

    // Runs after the rating is shown; bindHeroMeta may then replace the info line with runtime
    // plus rating.
    loadHeroMeta(item)

    // ── #N rank row — driven by position passed in from onItemFocused ─────────
    if (rank in 1..10) {
      // The label uses the country name resolved in onViewCreated, so it always matches the Top 10
      // row title.
      heroRankRow.visibility = View.VISIBLE
      heroRankNumber.text = "#$rank"
      heroRankLabel.text  = " in $countryName  ↗"
    } else {
      heroRankRow.visibility = View.GONE
    }

    // ── Synopsis — use movie/series synopsis; never fetch on focus ────────────
    if (!item.synopsis.isNullOrBlank()) {
      heroSynopsis.visibility = View.VISIBLE
      heroSynopsis.text = item.synopsis
    } else {
      heroSynopsis.visibility = View.GONE
    }
  }

  // ── Continue Watching hero update ──────────────────────────────────────────

  /**
   * Updates the hero panel when a [ContinueWatchingItem] is focused in the carousel.
   *
   * Shows the title and backdrop from the progress data right away and hides the
   * other fields; the logo and synopsis are then fetched in the background.
   */
  private fun updateHeroFromContinueWatching(cwItem: ContinueWatchingItem) {
    // Progress records hold no TMDB metadata, so the panel starts with title and backdrop only.
    if (!isAdded) return

    // ── Backdrop ─────────────────────────────────────────────────────────────
    val rawBackdrop = cwItem.backdropPath?.let { path ->
      if (!path.startsWith("http")) "https://image.tmdb.org/t/p/w1280$path" else path
    }
    // Relative backdrop paths are prefixed; the same URL as the last one skips the fade.
    if (rawBackdrop != null && rawBackdrop != lastBackdropUrl) {
      lastBackdropUrl = rawBackdrop
      crossFadeBackdrop(rawBackdrop)
    }

    // ── Title — hide logo until TMDB data lands ───────────────────────────────
    heroTitleLogo.visibility = View.GONE
    heroTitleText.visibility = View.VISIBLE
    // A null title shows an empty string, which also becomes the value the later title check
    // compares against.
    heroTitleText.text = cwItem.title ?: ""

    // ── Hide all TMDB-sourced fields until fresh data is fetched ──────────────
    heroRankRow.visibility      = View.GONE
    heroSubGenrePill.visibility = View.GONE
    heroInfoLine.visibility     = View.GONE
    heroCast.visibility         = View.GONE
    heroSynopsis.visibility     = View.GONE
    heroProviderLogo.visibility = View.GONE

    // Replaces the hero item with a new object at once, so any pending loadHeroMeta result for the
    // previously focused item fails its identity check and is not bound.
    val heroPlaceholder = TrendingAdapter.TrendingItem(
      cwItem.streamId, cwItem.title ?: "", null, null, null, null, rawBackdrop, null,
      null, null, cwItem.contentType == "movie", 0.0, null, null
    )
    // Holds no stream or series info, so loadHeroMeta would not load anything for it and the rank
    // row stays hidden via rank 0.
    currentHeroItem = heroPlaceholder
    currentHeroRank = 0

    // ── Async metadata fetch ──────────────────────────────────────────────────
    viewLifecycleOwner.lifecycleScope.launch {
      // The detail calls here pass no country code, unlike the Top 10 path.
      if (!isAdded) return@launch
      val tmdbId = cwItem.tmdbId
      val isMovie = cwItem.contentType == "movie"

      // (logo path, synopsis, backdrop path)
      val details = withContext(Dispatchers.IO) {
        runCatching {
          val api = ViewellaApi.getInstance()
          if (isMovie) {
            // Only logo and overview are used below; the fetched backdrop is ignored, since the
            // one from progress data is already showing.
            api.getMovie(tmdbId)?.let { Triple(it.logoPath, it.overview, it.backdropPath) }
          } else {
            api.fetchSeries(tmdbId)?.let { Triple(it.logoPath, it.overview, it.backdropPath) }
          }
        }.getOrNull()
      }
      if (!isAdded) return@launch

      if (details != null) {
        val (logoPath, synopsis, _) = details
        // The result is applied only if the title text still shows this item's title; if another
        // item was focused, or a logo replaced the text, it is dropped. Two items with the same
        // title both pass this check.
        if (cwItem.title == heroTitleText.text.toString() && heroTitleText.visibility == View.VISIBLE) {
          if (logoPath != null) {
            val logoUrl = if (!logoPath.startsWith("http")) "https://image.tmdb.org/t/p/w500$logoPath" else logoPath
            heroTitleLogo.visibility = View.VISIBLE
            heroTitleText.visibility = View.GONE
            Glide.with(this@WhatToWatchFragment)
              .load(logoUrl)
              .fitCenter()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(heroTitleLogo)
          }
          if (!synopsis.isNullOrBlank()) {
            heroSynopsis.visibility = View.VISIBLE
            heroSynopsis.text = synopsis
          }
        }
      }

      // Runs even when details failed, so the hero item still gets its library entry.
      val db = AppDatabase.getInstance(requireContext())
      val vodStream: VodStream? = if (isMovie) {
        withContext(Dispatchers.IO) { db.filteredMovieDao().getByTmdbId(tmdbId)?.toVodStream() }
      } else {
        null
      }
      val seriesInfo: SeriesInfo? = if (!isMovie) {
        withContext(Dispatchers.IO) { db.filteredSeriesDao().getByTmdbId(tmdbId)?.toSeriesInfo() }
      } else {
        null
      }

      // Attaches the library stream or series to the hero item, unless another item has been
      // focused since.
      if (currentHeroItem !== heroPlaceholder) return@launch
      // The replacement hero item carries the library stream or series, so code reading
      // currentHeroItem, such as the rating lookup in bindHeroMeta, now sees the library data.
      currentHeroItem = TrendingAdapter.TrendingItem(
        cwItem.streamId, cwItem.title ?: "", null, null, null, null, rawBackdrop, null,
        null, null, isMovie, 0.0, vodStream, seriesInfo
      )
      currentHeroRank = 0
    }
  }

  /** Opens the details screen for a Continue Watching item. */
  private fun handleContinueWatchingClick(cwItem: ContinueWatchingItem) {
    // Continue Watching items carry progress, so they use the dedicated launchers rather than the
    // stream-based ones.
    if (!isAdded) return
    if (cwItem.contentType == "movie") {
      MovieDetailsActivity.launchFromContinueWatching(requireContext(), cwItem)
    } else {
      ShowDetailsActivity.launchFromContinueWatching(requireContext(), cwItem)
    }
  }

  /**
   * A movie stream wins when both are present; an item with neither opens nothing.
   */
  private fun openDetails(item: TrendingAdapter.TrendingItem) {
    if (!isAdded) return
    item.movieStream?.let { stream ->
      MovieDetailsActivity.launch(requireContext(), stream)
      return
    }
    item.seriesInfo?.let { info ->
      ShowDetailsActivity.launch(requireContext(), info)
    }
  }

  /**
   * Same routing as openDetails: a movie stream opens movie details, otherwise series info opens
   * show details.
   */
  private fun openWatchNow(item: TrendingAdapter.TrendingItem) {
    if (!isAdded) return
    item.movieStream?.let { stream ->
      MovieDetailsActivity.launch(requireContext(), stream)
      return
    }
    item.seriesInfo?.let { info ->
      ShowDetailsActivity.launch(requireContext(), info)
    }
  }

  /** Cross-fades [url] into the inactive backdrop ImageView and fades the active one out. */
  private fun crossFadeBackdrop(url: String) {
    // The two image views swap roles on every call; the incoming one starts invisible so the old
    // picture stays until the fade begins.
    val incoming = if (backdropIsA) heroBackdropB else heroBackdropA
    val outgoing = if (backdropIsA) heroBackdropA else heroBackdropB
    incoming.alpha = 0f
    incoming.visibility = View.VISIBLE
    Glide.with(this)
      .load(url)
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .transform(TopCropTransform())
      .into(incoming)
    // Both fades run at once over 420 ms, so the two images blend rather than flashing to black
    // between them.
    ObjectAnimator.ofFloat(incoming, "alpha", 0f, 1f).apply { duration = 420; start() }
    ObjectAnimator.ofFloat(outgoing, "alpha", 1f, 0f).apply { duration = 420; start() }
    // Flipped immediately rather than when the animation ends, so a second call during a fade
    // targets the view that is now fading out.
    backdropIsA = !backdropIsA
  }

  // ── Scroll-to-top ──────────────────────────────────────────────────────────

  /** Smoothly scrolls the carousel list back to the first row. */
  fun scrollToTop() {
    // Can be called before onViewCreated has bound the list, in which case it does nothing.
    if (!::carouselsRv.isInitialized) return
    carouselsRv.smoothScrollToPosition(0)
  }

  /** Always returns false: this fragment does not consume back presses. */
  fun handleBackIfNeeded(): Boolean {
    return false
  }

}
