package com.brivetor.xtreamplayer.fragments

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.adapters.SeriesSection
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.SeriesRepository.SeriesLoadListener
import com.brivetor.xtreamplayer.data.WatchProgressRepository.WatchProgressListener
import com.brivetor.xtreamplayer.utils.KidsContentFilter
import com.brivetor.xtreamplayer.utils.PosterPrewarmer
import com.brivetor.xtreamplayer.utils.VodContentFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

class ShowsFragment : Fragment(), SeriesLoadListener,
    WatchProgressListener {
    // ==========================================
    // UI Components & Adapters
    // ==========================================
    private lateinit var genresRecyclerView: RecyclerView
    private lateinit var genreAdapter: ShowsGenreAdapter

    // ==========================================
    // Callbacks
    // ==========================================
    private var onProgressUpdate: ((Int, Int) -> Unit)? = null
    private var onLoadComplete: (() -> Unit)? = null

    private val cacheLogTag: String

    /** 
     * Navigate to a streaming platform detail view with its shows. 
     */
    fun navigateToStreamingPlatform(provider: TmdbWatchProvider) {
        // Hide the nav bar before navigating
        (activity as? MainContainerActivity)?.hideNavBar()

        val fragment = StreamingPlatformFragment.newInstance(
            providerId = provider.providerId,
            providerName = provider.providerName,
            logoPath = provider.logoPath,
            parentTab = "shows"
        )
        parentFragmentManager.run {
            beginTransaction()
                .setReorderingAllowed(true)
                .setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                .hide(this@ShowsFragment)
                .setMaxLifecycle(this@ShowsFragment, Lifecycle.State.STARTED)
                .add(R.id.fragmentContainer, fragment, "streaming_platform_shows")
                .addToBackStack(null)
                .commit()
        }
    }

    private fun onResumeLoadIfViewReady(fragment: ShowsFragment): Boolean {
        if (fragment.isAdded && fragment.view != null) {
            fragment.loadContentSequentially()
        }
        // Always returns false, whether or not loading ran.
        return false
    }

    private fun onResumeLoadWatchingIfAdded(fragment: ShowsFragment) {
        if (fragment.isAdded) {
            fragment.loadContinueWatching()
        }
    }

    private fun onSeriesErrorLogged(fragment: ShowsFragment, error: String) {
        fragment.onLoadComplete?.invoke()
        Log.e("ShowsFragment", "Error loading shows: $error")
    }

    private fun onSeriesGenreLoadedRender(fragment: ShowsFragment) {
        fragment.renderRealtimeIfNeeded()
    }

    private fun onSeriesLoadCompleteDisplay(genres: List<SeriesSection>, fragment: ShowsFragment) {
        Log.d("ShowsFragment", "Load complete - displaying " + genres.size + " genres")
        fragment.updateRealtimeSignature(genres)
        fragment.loadContentSequentially()
        // While the repository is still processing, completion is left to a later callback.
        if (!SeriesRepository.isCurrentlyProcessing) {
            fragment.onLoadComplete?.invoke()
        }
    }

    private fun onSeriesProgressRender(fragment: ShowsFragment, i1: Int, i2: Int) {
        fragment.onProgressUpdate?.invoke(i1, i2)
        // Equal counts mean the last step, so the final state renders even within the throttle
        // window.
        fragment.renderRealtimeIfNeeded(i1 == i2)
    }

    private fun onViewCreatedLoad(fragment: ShowsFragment, view: View): Boolean {
        if (fragment.isAdded) {
            fragment.loadContentSequentially()
        }
        // Always returns false; loading runs only while the fragment is attached.
        return false
    }

    /**
     * Pre-creates view holders for the first rows (at most 60, up to two per view type)
     * into the recycled view pool, one per posted step, so later scrolls reuse them
     * instead of creating new ones.
     */
    private fun prebindAllRows() {
        val recycler = genresRecyclerView
        val adapter = recycler.adapter ?: return
        val total = adapter.itemCount
        if (total <= 0) return
        val handler = recycler.handler ?: return
        val cap = min(total, 60)
        val pool = recycler.recycledViewPool
        var pos = 0
        // Creates one view holder per posted step so the main thread is never blocked for long;
        // the chain stops once the fragment is detached or the cap is reached.
        handler.post(object : Runnable {
            override fun run() {
                if (!isAdded) return
                if (pos >= cap) return
                try {
                    val type = adapter.getItemViewType(pos)
                    // Tops each view type up to two pooled holders, so later rows of an already
                    // stocked type create nothing.
                    if (pool.getRecycledViewCount(type) < 2) {
                        val vh = adapter.createViewHolder(recycler, type)
                        pool.putRecycledView(vh)
                    }
                } catch (_: Throwable) {
                    // Skip rows whose view holder can't be created.
                }
                pos++
                handler.post(this)
            }
        })
    }

    private fun prefetchPosters(list: List<SeriesSection>) {
        val ctx = context?.applicationContext ?: return
        val allSeries = list.flatMap { it.series }
        val thumbs = allSeries.mapNotNull { it.cardBackdropUrl }
        val cachedLogoUrls = allSeries.mapNotNull { info ->
            val raw = info.tmdbLogoPath?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // Relative TMDB paths get the w500 image base; full http(s) URLs pass through
            // unchanged and blank paths are skipped.
            if (raw.startsWith("http", ignoreCase = true)) raw else "https://image.tmdb.org/t/p/w500$raw"
        }
        PosterPrewarmer.prewarm(ctx, emptyList(), thumbs, cachedLogoUrls)
    }

    private fun prioritizeCoreCarousels(list: List<String>): List<String> {
        val result = list.toMutableList()
        if (result.isEmpty()) return result

        val priorityLabels = listOf("Trending Now", "Newly Released")
        val prioritized = priorityLabels.mapNotNull { label ->
            result.firstOrNull { it.contains(label) }
        }
        if (prioritized.isEmpty()) return result

        val prioritizedSet = prioritized.map { it.lowercase() }.toSet()
        // The first title containing each label moves to the front in label order, and its
        // case-insensitive duplicates are dropped. For example, ["Drama", "Newly Released",
        // "Trending Now"] becomes ["Trending Now", "Newly Released", "Drama"].
        return prioritized + result.filterNot { it.lowercase() in prioritizedSet }
    }

    private fun refreshRandomSeriesRows(list: List<String>, s: String) {
        if (list.isEmpty()) return
        // Without an active profile, no refresh starts.
        val activeProfileId = ProfileRepository.getActiveProfile()?.id ?: return
        Log.d(cacheLogTag, "Shows: refreshing random rows count=${list.size} genres=${list.joinToString()}")
        viewLifecycleOwner.lifecycleScope.launch {
            val randomRows = withContext(Dispatchers.IO) {
                buildRandomRows(this@ShowsFragment, list)
            }
            // The fragment may have detached during the IO work, so the UI is left alone then.
            // This check also keeps requireContext below from throwing.
            if (!isAdded || randomRows.isEmpty()) {
                Log.d(cacheLogTag, "Shows: random refresh returned no rows")
                return@launch
            }

            val isKidsProfile = ProfileRepository.getActiveProfile()?.isKids == true
            val (hideAdult, hideRated18) = VodContentFilter.getFlags(requireContext())

            val randomSections = randomRows.mapNotNull { row ->
                val filteredSeries = row.items.orEmpty()
                    .mapNotNull { cachedSeriesToSeriesInfo(it) }
                    .filter { series ->
                        val allowedForKids = !isKidsProfile ||
                            (KidsContentFilter.isAllowedForKids(series.certification) &&
                                KidsContentFilter.isKidsCategoryAllowed(series.subGenre, series.tmdbGenres, series.genre))
                        allowedForKids &&
                            !VodContentFilter.shouldFilterTitle(hideAdult, hideRated18, series.subGenre, series.certification)
                    }
                // A row emptied by the kids or content filters is dropped, so the existing section
                // for that genre stays on screen.
                if (filteredSeries.isEmpty()) null else SeriesSection(row.subGenre, filteredSeries)
            }

            if (randomSections.isEmpty()) {
                Log.d(cacheLogTag, "Shows: random refresh rows mapped to empty sections")
                return@launch
            }

            val base = genreAdapter.getCurrentGenres()
            val randomByName = randomSections.associateBy { it.genre.lowercase() }
            // Keeps the current order and row count. A random row replaces only a genre already
            // shown, matched ignoring case, and rows without a match are discarded.
            val merged = base.map { existing ->
                randomByName[existing.genre.lowercase()] ?: existing
            }

            displayShows(merged)
            // The merged rows are persisted only after they are on screen.
            withContext(Dispatchers.IO) {
                finishRandomSeriesRows(this@ShowsFragment, activeProfileId, s, merged, list)
            }
            Log.d(cacheLogTag, "Shows: random refresh applied sections=${randomSections.size}")
        }
    }

    private var lastRealtimeRenderMs = 0L
    private var pendingRealtimeRender = false
    private var lastRealtimeSignature = ""

    /**
     * Renders while the repository is still processing, at most once per 350 ms and only when the
     * signature changed; forceRender skips all three checks but still waits while the list
     * scrolls.
     */
    private fun renderRealtimeIfNeeded(forceRender: Boolean = false) {
        if (!isAdded) return

        val isProcessing = SeriesRepository.isCurrentlyProcessing
        if (!isProcessing && !forceRender) return

        val now = System.currentTimeMillis()
        if (!forceRender && now - lastRealtimeRenderMs < 350) return

        val liveSections = SeriesRepository.genreSections
        if (liveSections.isEmpty()) return

        // Signature ignores series order within mergeable rows, so reshuffled
        // posters don't trigger a re-render; added items still change it.
        val signature = liveSections.joinToString(separator = "|") { section ->
            val mergeKey = CarouselHomepageEngine.mergeBucketKey(section.genre)
            val isMergeable = CarouselHomepageEngine.isMergeableRow(section.genre, section.series.size)
            val ids = if (isMergeable) {
                section.series.map { it.seriesId }.sorted().joinToString(",")
            } else section.series.joinToString(",") { it.seriesId }
            "${section.genre}:${section.series.size}:$ids:$mergeKey:${if (isMergeable) 1 else 0}"
        }

        if (!forceRender && signature == lastRealtimeSignature) return

        // Defer the render while the list is being scrolled
        if (::genresRecyclerView.isInitialized &&
            genresRecyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
        ) {
            // The skipped render is only recorded here; nothing in this method replays it.
            pendingRealtimeRender = true
            return
        }

        displayShows(liveSections)
        // The signature is saved only after a real render, so a deferred or throttled pass will
        // compare against the last shown state.
        updateRealtimeSignature(liveSections)
        lastRealtimeRenderMs = now
        pendingRealtimeRender = false
    }

}
