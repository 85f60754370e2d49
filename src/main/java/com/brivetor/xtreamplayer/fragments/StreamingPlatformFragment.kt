/*
 * Shows one streaming provider's catalogue as a header above a vertical list of genre rows, with
 * an All/Movies/Shows tab strip only when no content type is fixed. onViewCreated binds the views
 * and tabs, then loadContent either reuses a shared in-memory entry up to 30 minutes old or
 * fetches movie and series carousels, flattening them into allMovies, allShows and two per-genre
 * maps before calling showContentReady. updateDisplayedContent snapshots those collections, builds
 * the trending row and genre sections on a background dispatcher, then gives them to the adapter
 * on the main thread in pages of GENRE_PAGE_SIZE. loadRecommendations runs after content is in
 * place, rewrites the provider's Room recommendation rows and stores favorite sub-genres, which
 * reorder rows only on a later render.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayout
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.MovieDetailsActivity
import com.brivetor.xtreamplayer.PlatformGenreDetailActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.ShowDetailsActivity
import com.brivetor.xtreamplayer.adapters.PlatformContentItem
import com.brivetor.xtreamplayer.adapters.PlatformGenreAdapter
import com.brivetor.xtreamplayer.adapters.PlatformGenreSection
import com.brivetor.xtreamplayer.api.SeriesInfo
import com.brivetor.xtreamplayer.api.StreamingProviders
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.CachedRecommendationEntity
import com.brivetor.xtreamplayer.utils.FixedFocusVerticalLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment for displaying a streaming platform's content (movies and shows),
 * with platform information at the top and genre rows below.
 */
class StreamingPlatformFragment : Fragment() {

    /**
     * The argument keys, TTLs, tab indices and providerContentCache live here, so the cache map is
     * shared by every instance of this fragment rather than being rebuilt per screen.
     */
    companion object {
        private const val ARG_PROVIDER_ID = "provider_id"
        private const val ARG_PROVIDER_NAME = "provider_name"
        private const val ARG_PROVIDER_LOGO = "provider_logo"
        private const val ARG_CONTENT_TYPE = "content_type"

        /**
         * Pops the parent fragment manager's back stack, the same action the back button listener
         * in setupViews performs.
         */
        @JvmStatic fun onBackButtonClick(f: StreamingPlatformFragment, view: View) = f.parentFragmentManager.popBackStack()
        /** updateDisplayedContent's first focus: row 0, or the top of the list and focus again after its layout. */
        @JvmStatic fun focusFirstGenreItem(f: StreamingPlatformFragment) {
            // findViewHolderForAdapterPosition returns null while row 0 is not bound. In that case
            // the list jumps to the top, and the posted call only re-requests focus on a grid
            // descendant that already holds it, doing nothing if none does.
            val vh = f.contentGrid.findViewHolderForAdapterPosition(0)
            if (vh != null) {
                vh.itemView.requestFocus()
            } else {
                f.contentGrid.scrollToPosition(0)
                f.contentGrid.post { f.contentGrid.findFocus()?.requestFocus() }
            }
        }
        /**
         * Does nothing when the row at that position has no bound view holder, for example when it
         * is scrolled off screen or not yet laid out.
         */
        @JvmStatic fun focusGenreRow(f: StreamingPlatformFragment, position: Int) {
            f.contentGrid.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }

        /**
         * loadContent reuses a cached entry whose age is at most 30 * 60 * 1000 = 1,800,000 ms; an
         * entry 29 minutes old is applied directly, one 31 minutes old is fetched again.
         */
        private const val PROVIDER_CACHE_TTL_MS = 30 * 60 * 1000L  // 30 minutes
        private const val ROOM_CACHE_TTL_MS = 24 * 60 * 60 * 1000L  // 24 hours

        /** Tab indices */
        private const val TAB_ALL = 0
        /**
         * These indices follow the order setupTabs adds the All, Movies and Shows tabs, which lets
         * onTabSelected store the tab position directly in currentTab.
         */
        private const val TAB_MOVIES = 1
        private const val TAB_SHOWS = 2

        /** Sections rendered per progressive-load batch */
        private const val GENRE_PAGE_SIZE = 10

        // Content type filter values
        const val CONTENT_TYPE_ALL = "all"
        /**
         * The filter passed to newInstance decides which carousels loadContent fetches, whether
         * tabs are shown, the header count text, the content-type string sent for recommendations
         * and which count hasContentForSelectedFilter checks.
         */
        const val CONTENT_TYPE_MOVIES = "movies"
        const val CONTENT_TYPE_SHOWS = "shows"

        /**
         * One finished fetch, stamped with cachedAtMs at build time. applyCache copies its lists
         * into the fragment's own collections, so later changes to those collections do not reach
         * the stored entry.
         */
        data class ProviderCacheEntry(
            val movies: List<VodStream>,
            val shows: List<SeriesInfo>,
            val moviesByGenre: Map<String, List<VodStream>>,
            val seriesByGenre: Map<String, List<SeriesInfo>>,
            val cachedAtMs: Long,
            val isGlobalFallback: Boolean
        )

        /** In-memory cache: key = "providerId|contentType|equivalentProviderIds" */
        private val providerContentCache = mutableMapOf<String, ProviderCacheEntry>()

        /**
         * Packs the four values into the fragment arguments, which onCreate reads back. A null
         * logo is stored as a null string and later lets setupViews fall back to the wide logo
         * lookup only.
         */
        fun newInstance(
            providerId: Int,
            providerName: String,
            providerLogo: String?,
            contentType: String = CONTENT_TYPE_ALL
        ): StreamingPlatformFragment {
            val fragment = StreamingPlatformFragment()
            val args = Bundle().apply {
                putInt(ARG_PROVIDER_ID, providerId)
                putString(ARG_PROVIDER_NAME, providerName)
                putString(ARG_PROVIDER_LOGO, providerLogo)
                putString(ARG_CONTENT_TYPE, contentType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built in onViewCreated only when ProviderCredentialCache holds a non-empty server URL;
     * otherwise it stays null.
     */
    private var api: XtreamAPI? = null
    /**
     * Stays 0 until onCreate reads the arguments. It feeds the cache key, both carousel fetches,
     * the Room cache type "provider_<id>" and the logo lookup.
     */
    internal var providerId: Int = 0

    internal var providerName: String = ""
    private var providerLogoPath: String? = null
    private var contentTypeFilter: String = CONTENT_TYPE_ALL

    // Data
    private val allMovies = mutableListOf<VodStream>()
    /**
     * These four collections are replaced as a whole on the main thread, by applyCache on a cache
     * hit or by loadContent after a fetch; updateDisplayedContent copies them before any
     * background work.
     */
    private val allShows = mutableListOf<SeriesInfo>()
    private val moviesByGenre = mutableMapOf<String, List<VodStream>>()
    private val seriesByGenre = mutableMapOf<String, List<SeriesInfo>>()
    /**
     * Assigned in setupViews; applyVisibleSections checks isInitialized so it can be called before
     * that point without failing.
     */
    internal lateinit var genreAdapter: PlatformGenreAdapter
    /**
     * Set by setupTabs from the content type filter, then overwritten by each tab selection.
     */
    internal var currentTab = TAB_ALL
    /**
     * Written on the main thread by loadRecommendations and copied at the start of
     * updateDisplayedContent, so a new value only affects renders started after it arrives.
     */
    internal var favoriteSubGenres: List<String> = emptyList()

    // Progressive section loading
    internal var visibleSectionCount = GENRE_PAGE_SIZE
    internal var allSectionsForTab: List<PlatformGenreSection> = emptyList()
    /**
     * Holds only the latest render; a new render and onDestroyView both cancel it.
     */
    private var renderJob: Job? = null
    /** Deferred until initial section batch is applied — request focus when rows exist. */
    internal var pendingInitialFocus = false

    // Views
    private lateinit var headerContainer: View
    private lateinit var backButton: ImageView
    private lateinit var platformLogo: ImageView
    private lateinit var logoLoadingSpinner: ProgressBar
    private lateinit var platformName: TextView
    private lateinit var contentCount: TextView
    private lateinit var contentTabs: TabLayout
    internal lateinit var contentGrid: RecyclerView
    private lateinit var loadingIndicator: ProgressBar
    internal lateinit var emptyMessage: TextView

    /**
     * Lets setHeaderVisible skip calls that ask for the state the header is already in, so a
     * running animation is not restarted.
     */
    private var isHeaderHidden = false

    // ─── Cache helpers ───────────────────────────────────────────────────────

    private fun buildCacheKey(genreIds: Set<Int>): String =
        "$providerId|$contentTypeFilter|${genreIds.sorted().joinToString(",")}"

    /**
     * Clears all four collections before refilling them, so no title or genre from a previous
     * provider or filter survives. Each genre list is copied rather than shared with the cache
     * entry.
     */
    private fun applyCache(entry: ProviderCacheEntry) {
        allMovies.clear(); allShows.clear(); moviesByGenre.clear(); seriesByGenre.clear()
        allMovies.addAll(entry.movies)
        allShows.addAll(entry.shows)
        entry.moviesByGenre.forEach { (genre, movies) -> moviesByGenre[genre] = movies.toList() }
        entry.seriesByGenre.forEach { (genre, shows) -> seriesByGenre[genre] = shows.toList() }
    }

    // ─── Progressive section loading ─────────────────────────────────────────

    /** Data class to hold background-computed content displaying payload. */
    data class DisplayPayload(
        val sections: List<PlatformGenreSection>,
        val trendingTitle: String,
        val trendingItems: List<PlatformContentItem>
    )

    /**
     * The parameters deliberately shadow the fragment fields of the same names, so this runs on
     * the Default dispatcher using only the snapshots handed in. Missing tmdbPopularity sorts as
     * 0.0 everywhere, and every tab keeps at most 20 trending items.
     */
    private fun buildDisplayPayload(
        tab: Int,
        providerName: String,
        allMovies: List<VodStream>,
        allShows: List<SeriesInfo>,
        moviesByGenre: Map<String, List<VodStream>>,
        seriesByGenre: Map<String, List<SeriesInfo>>,
        favoriteSubGenres: List<String>
    ): DisplayPayload {
        val sections = mutableListOf<PlatformGenreSection>()
        /**
         * Each known tab overwrites this title; an index outside 0..2 keeps it and yields an empty
         * trending list with no sections.
         */
        var trendingTitle = "Top Trending on $providerName"

        val trendingItems: List<PlatformContentItem> = when (tab) {
            TAB_ALL -> {
                // Movies and shows are merged before sorting, so the trending row interleaves
                // both. Popularities of 120.0 (show), 85.2 (movie) and null (movie) come out as
                // show, movie, then the null movie at 0.0.
                val sorted = (allMovies.asSequence().map { movie -> PlatformContentItem.MovieItem(movie) } +
                    allShows.asSequence().map { show -> PlatformContentItem.SeriesItem(show) })
                    .sortedByDescending { item ->
                        when (item) {
                            is PlatformContentItem.MovieItem -> item.movie.tmdbPopularity
                            is PlatformContentItem.SeriesItem -> item.series.tmdbPopularity
                            else -> null
                        } ?: 0.0
                    }
                    .take(20)
                    .toList()
                trendingTitle = "Top Trending on $providerName"

                // A genre present in both maps appears once after distinct; the "Trending Now"
                // carousel is excluded because the trending row already covers it.
                val allGenres = (moviesByGenre.keys + seriesByGenre.keys)
                    .filter { genre -> genre != "Trending Now" }
                    .distinct()
                val genres = sortGenresForDisplay(
                    favoriteSubGenres,
                    moviesByGenre,
                    seriesByGenre,
                    allGenres
                )
                // Movies are added before shows and the combined list is sorted again, so rows
                // interleave by popularity while ties keep movies first, because
                // sortedByDescending is stable. Genres that end up with no items add no row.
                for (genre in genres) {
                    val genreItems = mutableListOf<PlatformContentItem>()
                    moviesByGenre[genre]?.let { movies ->
                        genreItems.addAll(
                            movies.sortedByDescending { m -> m.tmdbPopularity ?: 0.0 }
                                .map { movie -> PlatformContentItem.MovieItem(movie) }
                        )
                    }
                    seriesByGenre[genre]?.let { shows ->
                        genreItems.addAll(
                            shows.sortedByDescending { s -> s.tmdbPopularity ?: 0.0 }
                                .map { show -> PlatformContentItem.SeriesItem(show) }
                        )
                    }
                    if (genreItems.isNotEmpty()) {
                        sections.add(
                            PlatformGenreSection(
                                genre = genre,
                                items = genreItems.sortedByDescending { item ->
                                    when (item) {
                                        is PlatformContentItem.MovieItem -> item.movie.tmdbPopularity
                                        is PlatformContentItem.SeriesItem -> item.series.tmdbPopularity
                                        else -> null
                                    } ?: 0.0
                                }
                            )
                        )
                    }
                }
                sorted
            }
            // Rows come only from movie genres, but sortGenresForDisplay still receives
            // seriesByGenre, so a genre with 3 movies and 10 shows ranks ahead of one with 8
            // movies.
            TAB_MOVIES -> {
                val sorted = allMovies.sortedByDescending { m -> m.tmdbPopularity ?: 0.0 }.take(20)
                trendingTitle = "Top Trending Movies on $providerName"

                val genres = sortGenresForDisplay(
                    favoriteSubGenres,
                    moviesByGenre,
                    seriesByGenre,
                    moviesByGenre.keys.filter { genre -> genre != "Trending Now" }
                )
                for (genre in genres) {
                    moviesByGenre[genre]?.let { movies ->
                        val sortedMovies = movies.sortedByDescending { m -> m.tmdbPopularity ?: 0.0 }
                        // An empty genre list produces no section, so the adapter never shows a
                        // blank row.
                        if (sortedMovies.isNotEmpty()) {
                            sections.add(
                                PlatformGenreSection(
                                    genre = genre,
                                    items = sortedMovies.map { movie -> PlatformContentItem.MovieItem(movie) }
                                )
                            )
                        }
                    }
                }
                // The top 20 movies by popularity become the trending row for this tab.
                sorted.map { movie -> PlatformContentItem.MovieItem(movie) }
            }
            // Mirrors the movies tab: rows come only from series genres, while ranking still
            // counts movies of the same genre name.
            TAB_SHOWS -> {
                val sorted = allShows.sortedByDescending { s -> s.tmdbPopularity ?: 0.0 }.take(20)
                trendingTitle = "Top Trending Shows on $providerName"

                val genres = sortGenresForDisplay(
                    favoriteSubGenres,
                    moviesByGenre,
                    seriesByGenre,
                    seriesByGenre.keys.filter { genre -> genre != "Trending Now" }
                )
                for (genre in genres) {
                    seriesByGenre[genre]?.let { shows ->
                        val sortedShows = shows.sortedByDescending { s -> s.tmdbPopularity ?: 0.0 }
                        if (sortedShows.isNotEmpty()) {
                            sections.add(
                                PlatformGenreSection(
                                    genre = genre,
                                    items = sortedShows.map { show -> PlatformContentItem.SeriesItem(show) }
                                )
                            )
                        }
                    }
                }
                // The top 20 shows by popularity become the trending row for this tab.
                sorted.map { show -> PlatformContentItem.SeriesItem(show) }
            }
            else -> emptyList()
        }
        /**
         * The sections are not yet paged; updateDisplayedContent stores them all and
         * applyVisibleSections reveals them in batches.
         */
        return DisplayPayload(sections, trendingTitle, trendingItems)
    }

    /** Favorite sub-genres first, remaining genres by content count (descending). */
    private fun sortGenresForDisplay(
        favoriteGenres: List<String>,
        moviesByGenre: Map<String, List<VodStream>>,
        seriesByGenre: Map<String, List<SeriesInfo>>,
        allGenres: Collection<String>
    ): List<String> {
        // Ranks a genre by its movie count plus series count; for example Drama with 12 movies and
        // 5 series (17) comes before Comedy with 9. sortedWith is stable, so equal counts keep
        // their input order.
        val sizeCompare = compareByDescending<String> { genre ->
            val movieCount = moviesByGenre[genre]?.size ?: 0
            val seriesCount = seriesByGenre[genre]?.size ?: 0
            movieCount + seriesCount
        }

        // Without favorites the order is purely by content count.
        if (favoriteGenres.isEmpty()) {
            return allGenres.sortedWith(sizeCompare)
        }

        // Favorites keep their given order, but only those present in allGenres and only once
        // each, with the rest appended by count. Favorites ["Thriller", "Anime", "Thriller"]
        // against Drama 17, Comedy 9 and Thriller 4 give Thriller, Drama, Comedy; Anime is absent,
        // so it is skipped.
        val ordered = mutableListOf<String>()
        favoriteGenres.forEach { genre ->
            if (genre in allGenres && genre !in ordered) ordered.add(genre)
        }
        ordered.addAll(allGenres.filter { genre -> genre !in ordered }.sortedWith(sizeCompare))
        return ordered
    }

    /** Favorite sub-genres first, remaining genres by this fragment's content count (descending). */
    private fun sortGenresByRecommendation(genres: Collection<String>): List<String> {
        // Same ordering rules as sortGenresForDisplay, but it reads the fragment's live maps and
        // favoriteSubGenres on the calling thread instead of snapshots.
        val sizeCompare = compareByDescending<String> { genre ->
            val movieCount = moviesByGenre[genre]?.size ?: 0
            val seriesCount = seriesByGenre[genre]?.size ?: 0
            movieCount + seriesCount
        }

        if (favoriteSubGenres.isEmpty()) {
            return genres.sortedWith(sizeCompare)
        }

        val ordered = mutableListOf<String>()
        for (genre in favoriteSubGenres) {
            if (genre in genres && genre !in ordered) ordered.add(genre)
        }
        ordered.addAll(genres.filter { genre -> genre !in ordered }.sortedWith(sizeCompare))
        return ordered
    }

    /** Submit the currently visible sections to the adapter. */
    internal fun applyVisibleSections() {
        // Returns early when called before setupViews has created the adapter.
        if (!this::genreAdapter.isInitialized) return
        // take clamps to the list size, so a count past the end simply shows every section.
        val visible = allSectionsForTab.take(visibleSectionCount)
        val hasMore = visibleSectionCount < allSectionsForTab.size
        genreAdapter.updateGenres(visible, hasMore)
    }

    /**
     * Decides between the grid and the empty message. For a fixed filter only the matching count
     * matters; otherwise either kind of content is enough.
     */
    private fun hasContentForSelectedFilter(movieCount: Int, showCount: Int): Boolean {
        return when (contentTypeFilter) {
            CONTENT_TYPE_MOVIES -> movieCount > 0
            CONTENT_TYPE_SHOWS -> showCount > 0
            else -> movieCount > 0 || showCount > 0
        }
    }

    // ─── Recommendation helpers ──────────────────────────────────────────────

    private fun hasAnyProvider(providers: List<Int>?, selectedProviders: Set<Int>): Boolean {
        // A missing or empty provider list never matches.
        if (providers.isNullOrEmpty()) return false
        // A provider matches either by its raw id or when its canonical id equals the canonical id
        // of any selected provider, so two ids that canonicalize to the same provider count as
        // one.
        val selectedCanonical = selectedProviders.map { StreamingProviders.getCanonicalProviderId(it) }.toSet()
        return providers.any { providerId ->
            providerId in selectedProviders ||
                StreamingProviders.getCanonicalProviderId(providerId) in selectedCanonical
        }
    }

    /** Load cached recommendations from Room for instant display */
    private fun loadCachedRecommendations() {
        // Nothing is loaded without an active profile or for a kids profile; loadRecommendations
        // applies the same guard.
        val profile = ProfileRepository.getActiveProfile() ?: return
        if (profile.isKids) return

        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed; the
        // Room read runs on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The context is null once the fragment has been detached, in which case the job
                // ends quietly.
                val ctx = this@StreamingPlatformFragment.context ?: return@launch
                val db = AppDatabase.getInstance(ctx)
                // Provider-specific cache type
                val contentType = "provider_$providerId"

                // Reads the rows loadRecommendations stores under the provider-specific type
                // "provider_<id>".
                val cachedRecs = db.cachedRecommendationDao()
                    .getRecommendations(profile.id, contentType)

                if (cachedRecs.isEmpty()) return@launch

                // Map to PlatformContentItems using local catalog data
                val recommendations = mutableListOf<PlatformContentItem>()
                val tmdbIds = cachedRecs.map { it.tmdbId }

                // Build lookup maps from local content
                val movieMap = allMovies.filter { it.tmdbId != null }.associateBy { it.tmdbId!! }
                val showMap = allShows.filter { it.tmdbId != null }.associateBy { it.tmdbId!! }

                // Cached ids with no title in the current catalogue are dropped, so
                // recommendations follow the order of the cached rows minus the misses.
                for (tmdbId in tmdbIds) {
                    val movie = movieMap[tmdbId]
                    val show = showMap[tmdbId]

                    when {
                        movie != null -> recommendations.add(PlatformContentItem.MovieItem(movie))
                        show != null -> recommendations.add(PlatformContentItem.SeriesItem(show))
                    }
                }

                if (recommendations.isEmpty()) return@launch

                withContext(Dispatchers.Main) {
                }
            } catch (e: Exception) {
                // Any failure is logged at debug level and swallowed, leaving the screen
                // unchanged.
                Log.d("StreamingPlatform", "Error loading cached provider recommendations: ${e.message}")
            }
        }
    }

    // ─── Data loading ────────────────────────────────────────────────────────

    private fun loadContent() {
        // Equivalent provider IDs form part of the cache key
        val equivalentProviderIds = StreamingProviders.getEquivalentProviderIds(providerId)
        // The equivalent provider ids become part of the cache key, so providers sharing the same
        // equivalence set and filter still get separate entries because providerId leads the key.
        val genreIdsSet = equivalentProviderIds.toSet()

        // buildCacheKey sorts the ids, so for provider 8 with filter "movies" and equivalents
        // {119, 8} the key is "8|movies|8,119" regardless of set order.
        val cacheKey = buildCacheKey(genreIdsSet)
        val now = System.currentTimeMillis()

        val cached = providerContentCache[cacheKey]
        // The age check is inclusive: an entry exactly 30 minutes old is still used.
        if (cached != null && (now - cached.cachedAtMs) <= PROVIDER_CACHE_TTL_MS) {
            // On a hit, the spinner is never shown and the content is rendered synchronously, yet
            // recommendations are still fetched again.
            applyCache(cached)
            showContentReady()
            // Refresh recommendations
            loadRecommendations()
            return
        }

        // Cache miss or expired — fetch from API
        loadingIndicator.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the grid's layout space while the spinner shows.
        contentGrid.visibility = View.INVISIBLE
        // Runs on the main thread within the view lifecycle scope; only the two network calls
        // switch to IO.
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = this@StreamingPlatformFragment.context ?: return@launch
            // The country comes from the "selected_country" preference, falling back to "GB";
            // loadRecommendations uses the active profile's countryCode instead.
            val country = ctx
                .getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
                .getString("selected_country", "GB") ?: "GB"

            // Each kind is fetched only when the filter needs it, and the two fetches run one
            // after the other.
            val movieRows = if (contentTypeFilter == CONTENT_TYPE_ALL || contentTypeFilter == CONTENT_TYPE_MOVIES) {
                withContext(Dispatchers.IO) {
                    ViewellaApi.getInstance().fetchProviderMovieCarousels(providerId, country)
                }
            } else emptyList()
            val seriesRows = if (contentTypeFilter == CONTENT_TYPE_ALL || contentTypeFilter == CONTENT_TYPE_SHOWS) {
                withContext(Dispatchers.IO) {
                    ViewellaApi.getInstance().fetchProviderSeriesCarousels(providerId, country)
                }
            } else emptyList()

            val moviesByGenreMap = mutableMapOf<String, MutableList<VodStream>>()
            val seriesByGenreMap = mutableMapOf<String, MutableList<SeriesInfo>>()
            val allMoviesLocal = mutableListOf<VodStream>()
            val allShowsLocal = mutableListOf<SeriesInfo>()

            for (row in movieRows) {
                // A blank subGenre groups the row under "Other", and null items contribute
                // nothing. A title appearing in two carousels is added twice to allMoviesLocal and
                // counts twice in the header.
                val genre = if (row.subGenre.isBlank()) "Other" else row.subGenre
                for (movie in (row.items ?: emptyList())) {
                    val vodStream = cachedMovieToVodStream(movie)
                    allMoviesLocal.add(vodStream)
                    moviesByGenreMap.getOrPut(genre) { mutableListOf() }.add(vodStream)
                }
            }
            // Same grouping rules as the movie rows, applied to series carousels.
            for (row in seriesRows) {
                val genre = if (row.subGenre.isBlank()) "Other" else row.subGenre
                for (show in (row.items ?: emptyList())) {
                    val seriesInfo = cachedSeriesToSeriesInfo(show)
                    allShowsLocal.add(seriesInfo)
                    seriesByGenreMap.getOrPut(genre) { mutableListOf() }.add(seriesInfo)
                }
            }

            // Build immutable snapshots for cache storage
            val moviesByGenreSnapshot = moviesByGenreMap.mapValues { it.value.toList() }
            val seriesByGenreSnapshot = seriesByGenreMap.mapValues { it.value.toList() }
            // The timestamp is taken after the fetch completes, so the 30-minute window starts
            // when the data arrived.
            val newEntry = ProviderCacheEntry(
                movies = allMoviesLocal,
                shows = allShowsLocal,
                moviesByGenre = moviesByGenreSnapshot,
                seriesByGenre = seriesByGenreSnapshot,
                cachedAtMs = System.currentTimeMillis(),
                isGlobalFallback = false
            )

            // If the fragment was detached during the fetch, the result is discarded without
            // touching views or storing it in the cache.
            if (!isAdded) return@launch

            allMovies.clear(); allShows.clear()
            moviesByGenre.clear(); seriesByGenre.clear()
            allMovies.addAll(allMoviesLocal)
            allShows.addAll(allShowsLocal)
            // The live genre maps share the mutable lists built above, while the cache entry holds
            // the immutable copies made earlier.
            for ((genre, movies) in moviesByGenreMap) {
                moviesByGenre[genre] = movies
            }
            for ((genre, shows) in seriesByGenreMap) {
                seriesByGenre[genre] = shows
            }

            // Stored under the key computed before the fetch, so a later open with the same
            // provider, filter and equivalents reuses it.
            providerContentCache[cacheKey] = newEntry
            showContentReady()
            // Load recommendations after content
            loadRecommendations()
        }
    }

    /**
     * Fetch server recommendations for the active profile, cache the matching titles in Room
     * and apply the returned favorite sub-genres.
     */
    private fun loadRecommendations() {
        // No profile or a kids profile means no request, no Room write and no change to
        // favoriteSubGenres.
        val profile = ProfileRepository.getActiveProfile() ?: return
        if (profile.isKids) return

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val ctx = this@StreamingPlatformFragment.context ?: return@launch
                val db = AppDatabase.getInstance(ctx)
                val profileId = profile.id
                // The country is re-read from the active profile and may be null.
                val country = ProfileRepository.getActiveProfile()?.countryCode
                // Maps the screen filter to the content-type string sent to the API; any value
                // other than movies or shows is sent as "all".
                val contentType = when (contentTypeFilter) {
                    CONTENT_TYPE_MOVIES -> "movie"
                    CONTENT_TYPE_SHOWS -> "series"
                    else -> "all"
                }

                // Up to 100 recommendations are requested, and at most 20 matches are kept below.
                val response = ViewellaApi.getInstance().getRecommendations(
                    profileId = profileId,
                    contentType = contentType,
                    limit = 100,
                    country = country
                )

                // A null, unsuccessful or cold-start response returns before any Room change, so
                // the previous cached rows and favorites stay as they were.
                if (response == null || !response.success || response.coldStart) return@launch

                // Lookups go by tmdbId over the current catalogue; titles without one can never be
                // recommended. associateBy keeps the last title for a repeated id.
                val tmdbIdToMovie = allMovies.filter { it.tmdbId != null }.associateBy { it.tmdbId!! }
                val tmdbIdToShow = allShows.filter { it.tmdbId != null }.associateBy { it.tmdbId!! }

                val recommendations = mutableListOf<PlatformContentItem>()
                val cacheEntries = mutableListOf<Pair<Int, String>>()

                for (rec in response.recommendations) {
                    when {
                        // Type names are compared case-insensitively; "series" and "tv" both map
                        // to shows, and any other type is ignored.
                        rec.contentType.equals("movie", ignoreCase = true) -> {
                            tmdbIdToMovie[rec.tmdbId]?.let {
                                recommendations.add(PlatformContentItem.MovieItem(it))
                                cacheEntries.add(rec.tmdbId to "movie")
                            }
                        }
                        rec.contentType.equals("series", ignoreCase = true) ||
                            rec.contentType.equals("tv", ignoreCase = true) -> {
                            tmdbIdToShow[rec.tmdbId]?.let {
                                recommendations.add(PlatformContentItem.SeriesItem(it))
                                cacheEntries.add(rec.tmdbId to "series")
                            }
                        }
                    }
                    // Stops after 20 matches. Unmatched ids do not count toward the limit, so more
                    // than 20 server results may be scanned.
                    if (recommendations.size >= 20) break
                }

                val contentTypeCache = "provider_$providerId"
                val dao = db.cachedRecommendationDao()
                // The old rows are deleted before the insert, even when nothing matched, so an
                // empty match clears this provider's cached list.
                dao.deleteByProfileAndType(profileId, contentTypeCache)
                if (cacheEntries.isNotEmpty()) {
                    // position is the index in match order, so the first matched title is stored
                    // at 0, the second at 1, and so on.
                    dao.insertAll(cacheEntries.mapIndexed { idx, (tmdbId, _) ->
                        CachedRecommendationEntity(
                            profileId = profileId,
                            contentType = contentTypeCache,
                            tmdbId = tmdbId,
                            position = idx
                        )
                    })
                }

                val favGenres = response.favoriteSubGenres

                // Only the field is updated here; the rows are reordered on the next call to
                // updateDisplayedContent, for example after a tab change.
                withContext(Dispatchers.Main) {
                    favoriteSubGenres = favGenres
                }
            } catch (e: Exception) {
                // Failures are logged as warnings and leave the screen unchanged.
                Log.w("StreamingPlatform", "Error loading recommendations: ${e.message}")
            }
        }
    }

    /**
     * Builds a VodStream from carousel data. The poster path gets the w500 image URL prefix while
     * backdrop and logo paths stay unprefixed, the cast is cut to the first five names,
     * releaseDate is passed whole and as its first four characters ("2019-05-31" gives "2019"),
     * and voteAverage is passed both as text and as a number.
     */
    private fun cachedMovieToVodStream(movie: ViewellaApi.CachedMovie): VodStream {
        return VodStream(
            null,
            movie.title,
            "movie",
            null,
            movie.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
            movie.voteAverage?.toString(),
            null,
            null,
            null,
            null,
            null,
            null,
            movie.overview,
            movie.tmdbId,
            movie.title,
            movie.releaseDate,
            movie.voteAverage,
            movie.popularity,
            movie.castMembers?.take(5)?.joinToString(", ") { it.name },
            movie.director,
            movie.releaseDate?.take(4),
            movie.runtime,
            movie.genres?.map { it.name },
            movie.backdropPath,
            movie.logoPath,
            movie.trailerUrl,
            flatrateProviders = movie.flatrateProviders?.map { it.id },
            certification = movie.certification,
            subGenre = movie.subGenre
        )
    }

    /**
     * Builds a SeriesInfo the same way: the cast is cut to five names and creators to three,
     * genres are passed both as a comma-joined string and as a list, the backdrop both as a
     * one-element list and as a plain path, the overview twice, and firstAirDate whole and as its
     * first four characters.
     */
    private fun cachedSeriesToSeriesInfo(series: ViewellaApi.CachedSeries): SeriesInfo {
        return SeriesInfo(
            null,
            series.name,
            null,
            series.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
            series.overview,
            series.castMembers?.take(5)?.joinToString(", ") { it.name },
            series.createdBy?.take(3)?.joinToString(", ") { it.name },
            series.genres?.joinToString(", ") { it.name },
            series.firstAirDate,
            null,
            series.voteAverage?.toString(),
            null,
            series.backdropPath?.let { listOf(it) },
            null,
            null,
            null,
            series.tmdbId,
            series.name,
            series.firstAirDate,
            series.firstAirDate?.take(4),
            series.voteAverage,
            series.popularity,
            series.castMembers?.take(5)?.joinToString(", ") { it.name },
            series.genres?.map { it.name },
            series.backdropPath,
            series.logoPath,
            series.overview,
            series.trailerUrl,
            flatrateProviders = series.flatrateProviders?.map { it.id },
            certification = series.certification,
            numberOfSeasons = series.numberOfSeasons,
            subGenre = series.subGenre
        )
    }

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Runs before onViewCreated, so setupViews, setupTabs and loadContent all see these values. A
     * missing name becomes an empty string and a missing content type becomes "all".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            providerId = it.getInt(ARG_PROVIDER_ID)
            providerName = it.getString(ARG_PROVIDER_NAME) ?: ""
            providerLogoPath = it.getString(ARG_PROVIDER_LOGO)
            contentTypeFilter = it.getString(ARG_CONTENT_TYPE) ?: CONTENT_TYPE_ALL
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_streaming_platform, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The XtreamAPI client is created only when a server URL is cached.
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password
        if (serverUrl.isNotEmpty()) {
            api = XtreamAPI(serverUrl, username, password)
        }

        // This order matters: setupViews assigns the lateinit views and the adapter that setupTabs
        // and loadContent use, and on a cache hit loadContent calls showContentReady
        // synchronously.
        setupViews(view)
        setupTabs()
        loadContent()
    }

    /** Slide the header (and visible tabs) in or out. */
    private fun setHeaderVisible(visible: Boolean) {
        // Returns when the header is already in the requested state; for example visible = true
        // while isHeaderHidden is false does nothing.
        if (visible == !isHeaderHidden) return
        isHeaderHidden = !visible
        val targetAlpha = if (visible) 1f else 0f
        // When hiding, the header moves up by its own height while fading to alpha 0, over 200 ms.
        val targetTranslationY = if (visible) 0f else -headerContainer.height.toFloat()
        headerContainer.animate()
            .alpha(targetAlpha)
            .translationY(targetTranslationY)
            .setDuration(200)
            .start()
        // The tabs follow the header only while they are visible; they are GONE when the filter is
        // fixed.
        if (contentTabs.visibility == View.VISIBLE) {
            contentTabs.animate()
                .alpha(targetAlpha)
                .translationY(targetTranslationY)
                .setDuration(200)
                .start()
        }
    }

    private fun setupTabs() {
        // A fixed filter hides the tabs and pins currentTab. Otherwise the tabs are added in index
        // order, and TabLayout selects the first one it is given before the listener below exists,
        // so no extra render is triggered.
        when (contentTypeFilter) {
            CONTENT_TYPE_MOVIES -> {
                contentTabs.visibility = View.GONE
                currentTab = TAB_MOVIES
            }
            CONTENT_TYPE_SHOWS -> {
                contentTabs.visibility = View.GONE
                currentTab = TAB_SHOWS
            }
            else -> {
                contentTabs.addTab(contentTabs.newTab().setText("All"))
                contentTabs.addTab(contentTabs.newTab().setText("Movies"))
                contentTabs.addTab(contentTabs.newTab().setText("Shows"))
                contentTabs.visibility = View.VISIBLE
                currentTab = TAB_ALL
            }
        }

        // The listener is attached in every case, but with the tabs hidden the user cannot select
        // a tab.
        contentTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the All tab, and each selection triggers a full
                // rebuild.
                currentTab = tab?.position ?: TAB_ALL
                updateDisplayedContent()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /** Binds views and listeners and sets up the genre grid. */
    private fun setupViews(view: View) {
        headerContainer = view.findViewById(R.id.headerContainer)
        backButton = view.findViewById(R.id.btnBack)
        platformLogo = view.findViewById(R.id.platformLogo)
        logoLoadingSpinner = view.findViewById(R.id.logoLoadingSpinner)
        platformName = view.findViewById(R.id.platformName)
        contentCount = view.findViewById(R.id.contentCount)
        contentTabs = view.findViewById(R.id.contentTabs)
        contentGrid = view.findViewById(R.id.contentGrid)
        loadingIndicator = view.findViewById(R.id.loadingIndicator)
        emptyMessage = view.findViewById(R.id.emptyMessage)

        // The header name is shown immediately from the arguments, before any content loads.
        platformName.text = providerName

        // Back button listener
        backButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Load provider logo: prefer the wide header logo, fall back to the regular logo.
        val providerLogoUrl = StreamingProviders.getWideLogoUrl(providerId)
            ?: StreamingProviders.getLogoUrl(providerLogoPath)
        // The wide logo is preferred; if neither lookup returns a URL, the logo view is left as it
        // is. Glide's disk cache is disabled for this image.
        providerLogoUrl?.let { url ->
            Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(platformLogo)
        }

        // Content grid — vertical scroll of per-genre horizontal rows.
        contentGrid.layoutManager = FixedFocusVerticalLayoutManager(requireContext())

        // Prevent RecyclerView clipping so focused items aren't clipped by list bounds.
        // The scaled item needs to extend beyond the RecyclerView's edges to be fully visible.
        contentGrid.clipChildren = false
        // Together with clipChildren above, this lets scaled focused items draw past the list's
        // padding.
        contentGrid.clipToPadding = false

        // "Show more" only raises the visible count and reapplies the stored sections without
        // rebuilding them; onRowFocused fades the back button to full opacity only at scroll
        // offset 0.
        genreAdapter = PlatformGenreAdapter(
            onMovieClick = { movie -> showMovieDetail(movie) },
            onSeriesClick = { series -> showSeriesDetail(series) },
            onShowMoreClick = {
                visibleSectionCount += GENRE_PAGE_SIZE
                applyVisibleSections()
            },
            onGenreSeeMoreClick = { genre, items ->
                PlatformGenreDetailActivity.Companion(null).launch(requireContext(), genre, providerName, items)
            },
            onRowFocused = { scrollY ->
                // Back button is only shown while the list is at the very top.
                val targetAlpha = if (scrollY == 0) 1f else 0f
                backButton.animate()
                    .alpha(targetAlpha)
                    .setDuration(200)
                    .start()
            }
        )
        // The adapter starts empty; it is filled by updateDisplayedContent once content is ready.
        contentGrid.adapter = genreAdapter

        // Request focus so the back button is the default keyboard target
        backButton.requestFocus()

        // Hide bottom nav bar for full-screen content
        (activity as? MainContainerActivity)?.hideNavBar()
    }

    /** Content finished loading: update the header and render the sections. */
    private fun showContentReady() {
        // For example, 120 movies and 45 shows under "all" read "120 Movies & 45 Shows"; duplicate
        // titles from repeated carousels are counted each time.
        val status = when (contentTypeFilter) {
            CONTENT_TYPE_MOVIES -> "${allMovies.size} Movies"
            CONTENT_TYPE_SHOWS -> "${allShows.size} Shows"
            else -> "${allMovies.size} Movies & ${allShows.size} Shows"
        }
        contentCount.text = status
        loadingIndicator.visibility = View.GONE
        // With nothing to show for the filter, the grid is GONE and the empty message takes its
        // place.
        val hasContent = hasContentForSelectedFilter(allMovies.size, allShows.size)
        contentGrid.visibility = if (hasContent) View.VISIBLE else View.GONE
        emptyMessage.visibility = if (hasContent) View.GONE else View.VISIBLE
        showLogoLoading(false)

        // Set before rendering so the first applied batch moves focus to the first row.
        pendingInitialFocus = true
        // Runs after the catalogue is in place, because cached recommendation ids are matched
        // against allMovies and allShows.
        loadCachedRecommendations()
        updateDisplayedContent()
    }

    /** Shows the loading spinner inside the logo slot. */
    private fun showLogoLoading(isLoading: Boolean) {
        // While loading, the logo is dimmed to alpha 0.55 behind the spinner.
        logoLoadingSpinner.visibility = if (isLoading) View.VISIBLE else View.GONE
        platformLogo.alpha = if (isLoading) 0.55f else 1f
    }

    /**
     * Opens the movie details screen for the clicked item.
     */
    private fun showMovieDetail(movie: VodStream) {
        MovieDetailsActivity.launch(requireContext(), movie)
    }

    /**
     * Opens the show details screen for the clicked item.
     */
    private fun showSeriesDetail(series: SeriesInfo) {
        ShowDetailsActivity.launch(requireContext(), series)
    }

    internal fun updateDisplayedContent() {
        // Cancelling the previous render prevents an older tab's result from overwriting a newer
        // one; withContext checks for cancellation, so a cancelled job never reaches the
        // main-thread block.
        renderJob?.cancel()

        // Snapshot the current data so the payload can be built off the main thread.
        val sMovies = allMovies.toList()
        val sShows = allShows.toList()
        val sMoviesByGenre = moviesByGenre.mapValues { it.value.toList() }
        val sSeriesByGenre = seriesByGenre.mapValues { it.value.toList() }
        val sTab = currentTab
        val sProviderName = providerName

        val sRecs = favoriteSubGenres.toList()

        // This scope is not tied to the lifecycle; onDestroyView cancels it through renderJob
        // instead.
        renderJob = CoroutineScope(Dispatchers.Default).launch {
            val payload: DisplayPayload = buildDisplayPayload(
                tab = sTab,
                providerName = sProviderName,
                allMovies = sMovies,
                allShows = sShows,
                moviesByGenre = sMoviesByGenre,
                seriesByGenre = sSeriesByGenre,
                favoriteSubGenres = sRecs
            )
            // On the main thread the trending row is updated, all sections are stored and the page
            // size is reset to the first 10 rows.
            withContext(Dispatchers.Main) {
                genreAdapter.setTrendingItems(payload.trendingTitle, payload.trendingItems)
                allSectionsForTab = payload.sections
                visibleSectionCount = GENRE_PAGE_SIZE
                applyVisibleSections()

                // Focus is posted so the adapter update is laid out first; if row 0 is still
                // unbound, the list scrolls to the top and tries once more on the next frame.
                if (pendingInitialFocus) {
                    pendingInitialFocus = false
                    view?.post {
                        val vh = contentGrid.findViewHolderForAdapterPosition(0)
                        if (vh != null) {
                            vh.itemView.requestFocus()
                        } else {
                            contentGrid.scrollToPosition(0)
                            contentGrid.post { contentGrid.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the nav bar again after returning from another screen, and gives the back button focus
     * only when nothing in the view holds it.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainContainerActivity)?.hideNavBar()
        val hasFocus = view?.findFocus() != null
        if (!hasFocus) backButton.requestFocus()
        // The detail screens raise these flags; both are cleared before reloading, so a later
        // resume does not fetch recommendations again for the same change.
        val seriesPrefChanged = MovieDetailsActivity.preferenceChanged || ShowDetailsActivity.seriesPreferenceChanged
        if (seriesPrefChanged) {
            MovieDetailsActivity.preferenceChanged = false
            ShowDetailsActivity.seriesPreferenceChanged = false
            loadRecommendations()
        }
    }

    /**
     * Cancels any pending render and shows the nav bar again; jobs in the view lifecycle scope are
     * cancelled along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        renderJob?.cancel()
        renderJob = null
        (activity as? MainContainerActivity)?.showNavBar()
    }
}
