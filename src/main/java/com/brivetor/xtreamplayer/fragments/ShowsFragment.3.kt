package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.adapters.ShowsGenreAdapter
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.SeriesRepository
import com.brivetor.xtreamplayer.data.WatchProgressRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowsFragment : Fragment(), SeriesRepository.SeriesLoadListener,
    WatchProgressRepository.WatchProgressListener {

    private lateinit var genreAdapter: ShowsGenreAdapter
    private var hasLoadedProviders = false

    private var providersRefreshJob: Job? = null
    private var sequentialLoadJob: Job? = null
    private var newlyReleasedJob: Job? = null

    // ── Incremental carousel loading ──────────────────────────────────────────
    private var allSubGenreNames: List<String> = emptyList()
    private var loadedSubGenreCount = 0
    private var isLoadingMoreCarousels = false
    /** Server-side offset for load-more. */
    private var nextServerSubGenreOffset = 0
    private var serverHasMoreSubGenres = true
    // ─────────────────────────────────────────────────────────────────────────

    /** Sub-genres of the random series rows loaded last. */
    private var lastLoadedRandomSeriesSubGenres: List<String> = emptyList()

    private val cacheLogTag: String = ""

    private fun loadContentSequentially() {
        // Only one sequential load may run at a time, so two runs cannot interleave their writes
        // to the carousel paging state.
        sequentialLoadJob?.cancel()
        sequentialLoadJob = viewLifecycleOwner.lifecycleScope.launch {
            // The view or adapter may be gone by the time this coroutine starts, and every adapter
            // call below needs both.
            if (!isAdded || !::genreAdapter.isInitialized) return@launch
            genreAdapter.setAnimateEntrance(false)

            // Load providers early in background while fetching sections
            if (!hasLoadedProviders) {
                providersRefreshJob?.cancel()
                // Runs in its own coroutine and is not awaited, so providers load alongside the
                // section fetches below.
                providersRefreshJob = viewLifecycleOwner.lifecycleScope.launch { loadContentProviders() }
            }

            var renderedFromCache = false
            var cachedRandomSubGenres: List<String> = emptyList()
            var generationKeyCandidate = ""
            // ── Load cached sections immediately, then refresh in background ──
            val activeProfileForCache = ProfileRepository.getActiveProfile()?.id ?: -1
            // A missing active profile maps to -1, so the cache is read only for a real positive
            // profile id.
            if (activeProfileForCache > 0) {
                generationKeyCandidate = withContext(Dispatchers.IO) {
                    getOrLoadSeriesSectionsCacheScoreSignature(activeProfileForCache)
                }
                // The snapshot is looked up by profile and score signature, so a changed signature
                // gives a miss rather than stale rows.
                val initialCachedSnapshot = withContext(Dispatchers.IO) {
                    getOrLoadSeriesSectionsCacheSnapshot(activeProfileForCache, generationKeyCandidate)
                }
                if (initialCachedSnapshot != null) {
                    val resolved = withContext(Dispatchers.IO) { resolveCachedSections(initialCachedSnapshot) }
                    if (resolved.isNotEmpty()) {
                        cachedRandomSubGenres = initialCachedSnapshot.randomSubGenres
                        Log.d(cacheLogTag, "Shows: early cached render sections=" + resolved.size)
                        displayShows(resolved)
                        allSubGenreNames = initialCachedSnapshot.randomSubGenres
                        // Every cached sub-genre counts as already loaded, so load-more has to go
                        // to the server, starting at offset 0.
                        loadedSubGenreCount = allSubGenreNames.size
                        nextServerSubGenreOffset = 0
                        serverHasMoreSubGenres = true
                        isLoadingMoreCarousels = false
                        genreAdapter.setHasMoreFromServer(serverHasMoreSubGenres)
                        genreAdapter.setOnLoadMoreCallback { loadMoreCarousels() }
                        renderedFromCache = true
                    }
                }
            }
            // ──────────────────────────────────────────────────────────────────────────

            // Recommended row: today's cached list if there is one, otherwise ask the server
            val profile = ProfileRepository.getActiveProfile()
            if (profile != null) {
                val prefs = requireContext().getSharedPreferences("shows_recommend_cache_v1", Context.MODE_PRIVATE)
                val cacheKey = "series_rec_cache_${profile.id}_at"
                // Day number since the epoch
                val today = System.currentTimeMillis() / 86400000L
                // The 0L default cannot equal a current day number, so a missing stamp always
                // counts as not cached.
                val cachedToday = prefs.getLong(cacheKey, 0L) == today
                if (cachedToday) {
                    val cachedRecommended = withContext(Dispatchers.IO) { loadCachedRecommendedSeries(profile) }
                    if (isAdded && ::genreAdapter.isInitialized && cachedRecommended.isNotEmpty()) {
                        genreAdapter.setRecommendedSeries(cachedRecommended) { onSeriesClick(it) }
                        Log.d("ShowsFragment", "Loaded ${cachedRecommended.size} cached series recommendations")
                    }
                }
                if (!cachedToday) {
                    val serverRecommended = withContext(Dispatchers.IO) { fetchRecommendedSeries(profile) }
                    if (isAdded && ::genreAdapter.isInitialized && serverRecommended.isNotEmpty()) {
                        genreAdapter.setRecommendedSeries(serverRecommended) { onSeriesClick(it) }
                        // The day is stamped only after a non-empty server result, so an empty or
                        // failed fetch is tried again on the next load.
                        prefs.edit().putLong(cacheKey, today).apply()
                    }
                }
            }

            if (renderedFromCache && cachedRandomSubGenres.isNotEmpty()) {
                // The cached sections are on screen already; this refreshes only their random
                // sub-genre rows, using the signature read above.
                refreshRandomSeriesRows(cachedRandomSubGenres, generationKeyCandidate)
            }

            newlyReleasedJob?.cancel()
            // A previous newly-released load is cancelled first, so only one can update the
            // adapter.
            newlyReleasedJob = viewLifecycleOwner.lifecycleScope.launch { loadNewlyReleased() }

            // If we already rendered cached rows, skip the server fetch and go on to Continue Watching.
            if (isAdded && !renderedFromCache) {
                // The active profile is read again here, so this branch uses whatever profile is
                // active now.
                val profileId = ProfileRepository.getActiveProfile()?.id ?: -1
                val scoreSignature = if (profileId > 0) {
                    withContext(Dispatchers.IO) { getOrLoadSeriesSectionsCacheScoreSignature(profileId) }
                } else {
                    ""
                }
                Log.d(cacheLogTag, "Shows: profileId=$profileId scoreSigLen=${scoreSignature.length}")

                val snapshot = if (profileId > 0) {
                    withContext(Dispatchers.IO) { getOrLoadSeriesSectionsCacheSnapshot(profileId, scoreSignature) }
                } else {
                    Log.d(cacheLogTag, "Shows: snapshot skipped invalid profileId=$profileId")
                    null
                }

                if (snapshot == null) {
                    Log.d(cacheLogTag, "Shows: snapshot miss, fetching server rows")
                } else {
                    Log.d(
                        cacheLogTag,
                        "Shows: snapshot hit sections=${snapshot.sections.size} random=${snapshot.randomSubGenres.size}"
                    )
                    val cachedSections = withContext(Dispatchers.IO) { resolveCachedSections(snapshot) }
                    if (cachedSections.isNotEmpty()) {
                        Log.d(cacheLogTag, "Shows: rendering cached sections=" + cachedSections.size)
                        displayShows(cachedSections)
                        allSubGenreNames = snapshot.randomSubGenres
                        loadedSubGenreCount = snapshot.randomSubGenres.size
                        nextServerSubGenreOffset = 0
                        serverHasMoreSubGenres = true
                        isLoadingMoreCarousels = false
                        genreAdapter.setHasMoreFromServer(serverHasMoreSubGenres)
                        genreAdapter.setOnLoadMoreCallback { loadMoreCarousels() }
                        if (snapshot.randomSubGenres.isNotEmpty()) {
                            refreshRandomSeriesRows(snapshot.randomSubGenres, scoreSignature)
                            return@launch
                        }
                        Log.d(cacheLogTag, "Shows: no random rows to refresh")
                        return@launch
                    }
                    Log.d(cacheLogTag, "Shows: snapshot had no resolvable sections, falling back to server")
                }

                // Initialize incremental loading state
                allSubGenreNames = emptyList()
                loadedSubGenreCount = 0
                nextServerSubGenreOffset = 0
                serverHasMoreSubGenres = true
                isLoadingMoreCarousels = false

                val sections = withContext(Dispatchers.IO) {
                    getOrLoadSeriesSectionsCache()
                }
                val serverSections = withContext(Dispatchers.IO) {
                    loadServerSeriesSections()
                }

                // Nothing is replaced when both sources come back empty, so the adapter keeps
                // whatever it already shows.
                if (isAdded && (serverSections.isNotEmpty() || sections.isNotEmpty())) {
                    Log.d(
                        cacheLogTag,
                        "Shows: server sections=${serverSections.size} curated=${sections.size} " +
                            "randomLoaded=${lastLoadedRandomSeriesSubGenres.size}"
                    )

                    // A curated row wins over the one found among the server sections
                    var newlyReleasedSection = serverSections.firstOrNull {
                        it.genre.contains("Newly Released", ignoreCase = true)
                    }
                    sections["newly_released"]?.let { newlyReleasedSection = it }
                    newlyReleasedSection?.let {
                        genreAdapter.setNewlyReleasedSeries(it.series) { series -> onNewlyReleasedClick(series) }
                    }

                    // Newly Released and Trending Now are shown in their own slots, so they are
                    // left out of the regular rows by a case-insensitive substring match.
                    val nonRandomSections = serverSections.filter {
                        !it.genre.contains("Newly Released", ignoreCase = true) &&
                        !it.genre.contains("Trending Now", ignoreCase = true)
                    }

                    // Fall back to the full genre list when no other rows remain
                    val displaySections = nonRandomSections.ifEmpty { SeriesRepository.getGenreSections() }

                    // Pinned "Trending Now" hero row — appears above all other genre sections
                    var pinnedSection = serverSections.firstOrNull {
                        it.genre.contains("Trending Now", ignoreCase = true)
                    }
                    sections["trending_now"]?.let { pinnedSection = it }
                    // Trending goes first when present: one trending row plus five other rows
                    // gives six rows with trending on top.
                    val pinnedSections = pinnedSection?.let { listOf(it) + displaySections } ?: displaySections

                    displayShows(pinnedSections)

                    if (profileId > 0) {
                        withContext(Dispatchers.IO) {
                            // The saved snapshot includes the pinned row, so a later cache hit
                            // renders the same order.
                            saveSeriesSectionsCacheSnapshot(profileId, scoreSignature, pinnedSections)
                        }
                    }

                    // More carousels can come from the remaining sub-genres or from the server.
                    val remainingAfterInitial =
                        (loadedSubGenreCount < allSubGenreNames.size) || serverHasMoreSubGenres
                    genreAdapter.setHasMoreFromServer(remainingAfterInitial)
                    genreAdapter.setOnLoadMoreCallback { loadMoreCarousels() }
                }
            }

            // The fragment may have been detached during any of the suspending calls above.
            if (!isAdded) return@launch

            // Load Continue Watching
            val cwItems = withContext(Dispatchers.IO) {
                // With no active profile the Continue Watching row receives an empty list.
                val profileId = ProfileRepository.getActiveProfile()?.id ?: return@withContext emptyList()
                WatchProgressRepository.getInstance().getContinueWatchingSeries(profileId)
            }
            if (isAdded && ::genreAdapter.isInitialized) {
                genreAdapter.setContinueWatchingItems(cwItems) { onContinueWatchingClick(it) }
            }
        }
    }
}
