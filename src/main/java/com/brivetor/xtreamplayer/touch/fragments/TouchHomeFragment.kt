/*
 * Shows a row of up to five trending movies and series for the current profile. loadContent tries
 * three sources in order: a process-wide memory cache, then a SharedPreferences copy that lasts 24
 * hours, then a fresh build by fetchSpotlight. fetchSpotlight merges the two trending lists,
 * prefers matching local library entries, enriches each entry with a details call and, for kids
 * profiles, drops titles that fail both the certification and category checks. applySpotlight
 * turns the result into hero items for TouchHeroRowAdapter, and a tap opens the movie or show
 * details activity. Only non-empty results are written to either cache.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream
import com.brivetor.xtreamplayer.touch.TouchMovieDetailsActivity
import com.brivetor.xtreamplayer.touch.TouchShowDetailsActivity
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home tab showing a spotlight row of trending movies and series.
 * Results are cached per profile in memory and on disk.
 */
class TouchHomeFragment : Fragment() {

    /**
     * Both views are lateinit and bound in onViewCreated, so any method that touches them must run
     * after that point.
     */
    private lateinit var heroRecycler: RecyclerView
    private lateinit var loadingOverlay: FrameLayout

    // ── In-memory cache ──────────────────────────────────────────────────────
    companion object {
        @Volatile private var memCache: List<TrendingAdapter.TrendingItem>? = null
        /**
         * -1 means nothing is cached, and it never equals the default profile id of 1.
         */
        @Volatile private var memCacheProfileId = -1
        /**
         * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms; a disk entry older than this is ignored.
         */
        private const val CACHE_TTL_MS  = 24 * 60 * 60 * 1000L
        private const val CACHE_PREFS   = "touch_home_spotlight_cache"
        private const val KEY_ITEMS     = "items"
        private const val KEY_TS        = "ts"
        private const val KEY_PROFILE   = "profile"
        /**
         * Relative image paths are appended to these bases, so "/abc.jpg" becomes the w1280 base
         * followed by "/abc.jpg".
         */
        private const val BACKDROP_W    = "https://image.tmdb.org/t/p/w1280"
        private const val POSTER_W      = "https://image.tmdb.org/t/p/w500"
        /**
         * Upper bound on items in the row; fetchSpotlight stops collecting once it reaches this
         * many.
         */
        private const val TMDB_HOME_SPOTLIGHT_TARGET = 5
        /**
         * At most this many merged trending candidates are inspected, so kids filtering can leave
         * the row with fewer than five items.
         */
        private const val TRENDING_CANDIDATE_LIMIT = 24
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_touch_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        heroRecycler   = view.findViewById(R.id.heroRecycler)
        loadingOverlay = view.findViewById(R.id.loadingOverlay)

        val layoutManager = LinearLayoutManager(requireContext())
        heroRecycler.layoutManager = layoutManager
        heroRecycler.setHasFixedSize(false)
        // With clipping off, child cards can draw past the list's bounds and padding.
        heroRecycler.clipChildren = false
        heroRecycler.clipToPadding = false

        // Must run after the views are bound, because loadContent shows and hides loadingOverlay.
        loadContent()
    }

    private fun loadContent() {
        // Uses the view lifecycle scope, so the coroutine is cancelled when the view is destroyed;
        // the code between the withContext blocks runs on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            // Profile 1 is used when no current profile has been stored.
            val profileId = withContext(Dispatchers.IO) {
                requireContext()
                    .getSharedPreferences("IPTV_PREFS", 0)
                    .getInt("current_profile_id", 1)
            }

            // ── Memory cache hit ───────────────────────────────────────────
            val cached = memCache
            // A memory hit counts only for the same profile; after a profile switch, the disk
            // cache is checked next.
            if (cached != null && memCacheProfileId == profileId) {
                applySpotlight(cached)
                return@launch
            }

            // ── Disk cache hit ─────────────────────────────────────────────
            val disk = withContext(Dispatchers.IO) {
                // Any exception while reading or parsing is treated as a cache miss rather than a
                // crash.
                runCatching { loadCacheFromPrefs(profileId) }.getOrNull()
            }
            if (disk != null) {
                // Promotes the disk copy into memory so the next visit skips the disk read.
                memCache = disk; memCacheProfileId = profileId
                applySpotlight(disk)
                return@launch
            }

            // ── No cache — fetch from API ──────────────────────────────────
            loadingOverlay.visibility = View.VISIBLE

            // A missing profile row or a database error yields false, and the list is then built
            // without kids filtering.
            val isKids = withContext(Dispatchers.IO) {
                runCatching {
                    AppDatabase.getInstance(requireContext())
                        .profileDao().getById(profileId.toLong())?.isKids == true
                }.getOrDefault(false)
            }
            // Runs every network and database call on the IO dispatcher; these calls are
            // sequential, so this step takes the longest.
            val items = withContext(Dispatchers.IO) { fetchSpotlight(isKids) }

            // The fragment can detach while fetching; returning here keeps the cache writes and
            // the view updates from running.
            if (!isAdded) return@launch
            if (items.isNotEmpty()) withContext(Dispatchers.IO) {
                runCatching { saveCacheToPrefs(items, profileId) }
            }
            // An empty result is not stored in either cache, so the next load fetches again.
            if (items.isNotEmpty()) { memCache = items; memCacheProfileId = profileId }
            // Runs even for an empty list, so the loading overlay is always hidden.
            applySpotlight(items)
        }
    }

    // ── Build and submit spotlight data ──────────────────────────────────────
    private fun applySpotlight(items: List<TrendingAdapter.TrendingItem>) {
        // Cached results are applied synchronously, but the guard also covers calls made after a
        // suspension.
        if (!isAdded) return
        loadingOverlay.visibility = View.GONE

        // The list is trimmed again because cached lists are not re-checked for length; toHeroItem
        // prefixes a relative logo path with the poster base and leaves a value starting with
        // "http" (any case) unchanged.
        val heroItems = items.take(TMDB_HOME_SPOTLIGHT_TARGET).map { it.toHeroItem() }
        // When nothing is available, no adapter is set and the row stays empty.
        if (heroItems.isEmpty()) return

        // A new adapter is created on each load, and taps are routed through openDetails.
        heroRecycler.adapter = TouchHeroRowAdapter(heroItems) { item -> openDetails(item) }
    }

    // ── Open the details screen for the tapped item ────────────────────────────
    private fun openDetails(item: TouchHeroRowAdapter.HeroItem) {
        // A movie wins when both fields are set; an item with neither does nothing.
        if (!isAdded) return
        val ctx = requireContext()
        when {
            item.movie  != null -> TouchMovieDetailsActivity.launch(ctx, item.movie)
            item.series != null -> TouchShowDetailsActivity.launch(ctx, item.series)
        }
    }

    // ── Fetch trending movies and series for the spotlight ─────────────────────
    suspend fun fetchSpotlight(isKids: Boolean): List<TrendingAdapter.TrendingItem> {
        // Each trending request is wrapped so that its failure becomes an empty list, so the row
        // can still be built from the other list.
        val api = ViewellaApi.getInstance()
        val db = AppDatabase.getInstance(requireContext())
        val trendingMovies: List<ViewellaApi.SearchResult> = runCatching {
            api.getTrendingMovies()
        }.getOrNull().orEmpty()
        val trendingSeries: List<ViewellaApi.SearchResult> = runCatching {
            api.getTrendingSeries()
        }.getOrNull().orEmpty()

        // Non-positive ids are dropped, and entries are ranked by popularity with null treated as
        // 0. For example, a series at 120, a movie at 80 and a movie with null popularity come out
        // in that order, and the list is cut to 24.
        val trending: List<ViewellaApi.SearchResult> = (trendingMovies + trendingSeries)
            .filter { it.id > 0 }
            .sortedByDescending { it.popularity ?: 0.0 }
            .take(TRENDING_CANDIDATE_LIMIT)

        val home = mutableListOf<TrendingAdapter.TrendingItem>()
        val kidsFilter = KidsContentFilter

        // Each candidate costs one local lookup and one details request, made one after another.
        for (tmdbItem in trending) {
            // mediaType decides when present; otherwise a lone releaseDate means movie and a lone
            // firstAirDate means series. For example, a null mediaType with releaseDate
            // "2020-01-01" and no firstAirDate gives a movie, and an ambiguous entry defaults to a
            // movie.
            val isMovie = when {
                tmdbItem.mediaType == "movie" -> true
                tmdbItem.mediaType == "tv" -> false
                tmdbItem.releaseDate != null && tmdbItem.firstAirDate == null -> true
                tmdbItem.firstAirDate != null && tmdbItem.releaseDate == null -> false
                else -> true
            }

            if (isMovie) {
                // A matching local movie is used when one exists, so the item carries its
                // streamId; otherwise a stream is built from the trending fields alone.
                val localMovie = db.filteredMovieDao().getByTmdbId(tmdbItem.id)?.toVodStream()
                val stream = localMovie ?: VodStream(
                    name = tmdbItem.title ?: tmdbItem.name ?: "Unknown",
                    streamIcon = tmdbItem.posterPath?.let { "$POSTER_W$it" },
                    synopsis = tmdbItem.overview,
                    tmdbId = tmdbItem.id,
                    tmdbTitle = tmdbItem.title ?: tmdbItem.name,
                    tmdbReleaseDate = tmdbItem.releaseDate,
                    tmdbYear = tmdbItem.releaseDate?.take(4),
                    tmdbRating = tmdbItem.voteAverage,
                    tmdbPopularity = tmdbItem.popularity,
                    tmdbBackdropPath = tmdbItem.backdropPath,
                    tmdbLogoPath = null,
                    trailerUrl = null,
                )

                // A failed details call gives null, and every field below then falls back to the
                // trending entry or the stream.
                val tmdbDetails = runCatching { api.getMovie(tmdbItem.id) }.getOrNull()
                // A title is dropped only when both the certification check and the category check
                // fail; passing either one keeps it.
                if (isKids) {
                    val normalizedCertification = tmdbDetails?.certification ?: stream.certification
                    val isAllowedCert = kidsFilter.isAllowedForKids(normalizedCertification)
                    val categoryName = tmdbDetails?.subGenre
                    val movieGenres = tmdbDetails?.genres?.map { it.name }
                    val isAllowedCategory = kidsFilter.isKidsCategoryAllowed(
                        categoryName, movieGenres, stream.tmdbGenres?.joinToString(", ")
                    )
                    if (!isAllowedCert && !isAllowedCategory) continue
                }

                // apply mutates the stream itself, so toApply is the same object as stream; a logo
                // or trailer replaces the current value only when it is non-blank.
                val toApply = stream.apply {
                    val logo = tmdbDetails?.logoPath ?: tmdbLogoPath
                    val trailer = tmdbDetails?.trailerUrl ?: trailerUrl
                    if (!logo.isNullOrBlank()) tmdbLogoPath = logo
                    if (!trailer.isNullOrBlank()) trailerUrl = trailer
                }
                // Each field takes the first non-null value from details, then the trending entry,
                // then the stream. The id prefers the local streamId, then tmdbId, then the
                // trending id. The poster prefers the trending poster path over the stream icon.
                home += TrendingAdapter.TrendingItem(
                    id = toApply.streamId ?: toApply.tmdbId ?: tmdbItem.id,
                    title = tmdbDetails?.title ?: tmdbItem.title ?: tmdbItem.name ?: toApply.tmdbTitle ?: toApply.name ?: "Unknown",
                    year = (tmdbDetails?.releaseDate ?: toApply.tmdbReleaseDate)?.take(4) ?: toApply.tmdbYear,
                    rating = tmdbDetails?.voteAverage ?: tmdbItem.voteAverage ?: toApply.tmdbRating,
                    certification = tmdbDetails?.certification ?: toApply.certification,
                    synopsis = tmdbDetails?.overview ?: tmdbItem.overview ?: toApply.synopsis,
                    backdropUrl = (tmdbDetails?.backdropPath ?: tmdbItem.backdropPath ?: toApply.tmdbBackdropPath)
                        ?.let { "$BACKDROP_W$it" }
                        ?: toApply.backdropUrl,
                    posterUrl = tmdbItem.posterPath?.let { "$POSTER_W$it" } ?: toApply.streamIcon,
                    genres = tmdbDetails?.genres?.map { it.name }?.joinToString(", ")
                        ?: toApply.tmdbGenres?.joinToString(", "),
                    cast = tmdbDetails?.castMembers?.take(3)?.joinToString(", ") { it.name }
                        ?: toApply.tmdbCast,
                    isMovie = true,
                    popularity = tmdbDetails?.popularity ?: tmdbItem.popularity
                        ?: toApply.tmdbPopularity ?: 0.0,
                    movieStream = toApply
                )
            } else {
                // Same flow as the movie branch, but it uses the series DAO, the series details
                // call and SeriesInfo fields.
                val localSeries = db.filteredSeriesDao().getByTmdbId(tmdbItem.id)?.toSeriesInfo()
                val series = localSeries ?: SeriesInfo(
                    name = tmdbItem.name ?: tmdbItem.title ?: "Unknown",
                    cover = tmdbItem.posterPath?.let { "$POSTER_W$it" },
                    plot = tmdbItem.overview,
                    backdropPath = tmdbItem.backdropPath?.let { listOf(it) },
                    tmdbId = tmdbItem.id,
                    tmdbTitle = tmdbItem.name ?: tmdbItem.title,
                    tmdbReleaseDate = tmdbItem.firstAirDate,
                    tmdbYear = tmdbItem.firstAirDate?.take(4),
                    tmdbRating = tmdbItem.voteAverage,
                    tmdbPopularity = tmdbItem.popularity,
                    tmdbBackdropPath = tmdbItem.backdropPath,
                    synopsis = tmdbItem.overview
                )

                val tmdbDetails = runCatching { api.fetchSeries(tmdbItem.id) }.getOrNull()
                if (isKids) {
                    val normalizedCertification = tmdbDetails?.certification ?: series.certification
                    val isAllowedCert = kidsFilter.isAllowedForKids(normalizedCertification)
                    val categoryName = tmdbDetails?.subGenre
                    val tmdbGenreNames = tmdbDetails?.genres?.map { it.name }
                    // When the series has no TMDB genres, the category check falls back to its raw
                    // genre string.
                    val localSeriesGenreString = series.tmdbGenres?.joinToString(", ") ?: series.genre
                    val isAllowedCategory = kidsFilter.isKidsCategoryAllowed(
                        categoryName, tmdbGenreNames, localSeriesGenreString
                    )
                    if (!isAllowedCert && !isAllowedCategory) continue
                }

                val toApply = series.apply {
                    val logo = tmdbDetails?.logoPath ?: tmdbLogoPath
                    val trailer = tmdbDetails?.trailerUrl ?: trailerUrl
                    if (!logo.isNullOrBlank()) tmdbLogoPath = logo
                    if (!trailer.isNullOrBlank()) trailerUrl = trailer
                }
                // As a last resort, rating doubles the five-point score, so 3.5 becomes 7.0. The
                // backdrop falls back to getBackdropUrl, and synopsis, genres and cast fall back
                // to the series' own plot, genre and cast.
                home += TrendingAdapter.TrendingItem(
                    id = toApply.seriesId ?: toApply.tmdbId ?: tmdbItem.id,
                    title = tmdbDetails?.name ?: tmdbItem.name ?: tmdbItem.title ?: toApply.tmdbTitle ?: toApply.name ?: "Unknown",
                    year = (tmdbDetails?.firstAirDate ?: toApply.releaseDate)?.take(4) ?: toApply.tmdbYear,
                    rating = tmdbDetails?.voteAverage ?: tmdbItem.voteAverage ?: toApply.tmdbRating
                        ?: toApply.rating5based?.times(2),
                    certification = tmdbDetails?.certification ?: toApply.certification,
                    synopsis = tmdbDetails?.overview ?: tmdbItem.overview ?: toApply.synopsis ?: toApply.plot,
                    backdropUrl = (tmdbDetails?.backdropPath ?: tmdbItem.backdropPath ?: toApply.tmdbBackdropPath)
                        ?.let { "$BACKDROP_W$it" }
                        ?: toApply.getBackdropUrl(),
                    posterUrl = tmdbItem.posterPath?.let { "$POSTER_W$it" } ?: toApply.cover,
                    genres = tmdbDetails?.genres?.map { it.name }?.joinToString(", ")
                        ?: toApply.tmdbGenres?.joinToString(", ")
                        ?: toApply.genre,
                    cast = tmdbDetails?.castMembers?.take(3)?.joinToString(", ") { it.name }
                        ?: toApply.tmdbCast
                        ?: toApply.cast,
                    isMovie = false,
                    popularity = tmdbDetails?.popularity ?: tmdbItem.popularity
                        ?: toApply.tmdbPopularity ?: 0.0,
                    seriesInfo = toApply
                )
            }

            // Checked after each candidate; candidates skipped by continue have not changed the
            // size.
            if (home.size == TMDB_HOME_SPOTLIGHT_TARGET) break
        }

        // Can return fewer than five items, or none when both trending calls fail or everything is
        // filtered out.
        return home
    }

    // ── Disk cache helpers ────────────────────────────────────────────────────
    fun saveCacheToPrefs(items: List<TrendingAdapter.TrendingItem>, profileId: Int) {
        // Holds a single slot, so saving for one profile overwrites the entry of any other
        // profile. apply writes asynchronously, and Gson serialises the nested stream and series
        // objects too.
        requireContext()
            .getSharedPreferences(CACHE_PREFS, 0)
            .edit()
            .putString(KEY_ITEMS, Gson().toJson(items))
            .putLong(KEY_TS, System.currentTimeMillis())
            .putInt(KEY_PROFILE, profileId)
            .apply()
    }

    fun loadCacheFromPrefs(profileId: Int): List<TrendingAdapter.TrendingItem>? {
        val prefs = requireContext().getSharedPreferences(CACHE_PREFS, 0)
        // An entry saved for another profile, or no entry at all (-1), is a miss.
        if (prefs.getInt(KEY_PROFILE, -1) != profileId) return null
        // A missing timestamp reads as 0, so such an entry always counts as expired.
        if (System.currentTimeMillis() - prefs.getLong(KEY_TS, 0L) > CACHE_TTL_MS) return null
        val json = prefs.getString(KEY_ITEMS, null) ?: return null
        return try {
            // The anonymous TypeToken keeps the List element type for Gson; a parse exception
            // returns null, which the caller treats as a miss.
            Gson().fromJson(json, object : TypeToken<List<TrendingAdapter.TrendingItem>>() {}.type)
        } catch (_: Exception) { null }
    }

    // ── Extension: convert TrendingItem to HeroItem ────────────────────────────────
    private fun TrendingAdapter.TrendingItem.toHeroItem() = TouchHeroRowAdapter.HeroItem(
        streamId      = id,
        title         = title,
        year          = year,
        certification = certification,
        rating        = rating,
        synopsis      = synopsis,
        backdropUrl   = backdropUrl,
        posterUrl     = posterUrl,
        logoUrl       = (movieStream?.tmdbLogoPath ?: seriesInfo?.tmdbLogoPath)
            ?.let { if (!it.startsWith("http", true)) "$POSTER_W$it" else it },
        movie         = movieStream,
        series        = seriesInfo
    )
}
