package com.brivetor.xtreamplayer.fragments

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.brivetor.xtreamplayer.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The second half of a search: the server's titles and the TV guide (with what is on the matching channels) join
 * the [localResults] the fragment found, and the whole is shown. In genre mode only the local genre pools count.
 */
internal suspend fun SearchFragment.performSearch(query: String, localResults: List<SearchResult>) = coroutineScope {
        val requestedQuery = query.lowercase()
        // Set by the caller before its own search; a later search bumps it and makes this one stale.
        val gen = searchGeneration
        val swDone = SystemClock.elapsedRealtime()

        progressBar.visibility = View.VISIBLE
        emptyState.visibility = View.GONE

        // Content and EPG searches run in parallel on the IO dispatcher.
        val contentDeferred = async(Dispatchers.IO) { if (genreModeActive) emptyList() else searchContentServer(requestedQuery) }
        val epgDeferred = async(Dispatchers.IO) { if (genreModeActive) emptyList() else searchEpgPrograms(requestedQuery) }

        // Both results are awaited before the generation check. If either search throws,
        // coroutineScope cancels the other one and rethrows.
        val serverResults = contentDeferred.await()
        val tvResults = epgDeferred.await()
        // A newer search has started or the fragment left; drop these results.
        if (gen != searchGeneration || !isAdded) return@coroutineScope

        Log.d(
            "SearchFragment",
            "perf searchMs=${SystemClock.elapsedRealtime() - swDone} query=$requestedQuery local=${localResults.size} server=${serverResults.size}"
        )
        progressBar.visibility = View.GONE
        // Local results come first, so where a server title is the same film the playable local one is kept.
        val results = localResults + filterContextualResults(serverResults, requestedQuery)
        lastResults = results
        lastTvGuideResults = tvResults

        if (results.isEmpty() && tvResults.isEmpty()) {
            // Shows the query as typed, while the stored and searched query is lowercased.
            showEmptyState("No results for \"$query\"")
            tvResultsCount.visibility = View.GONE
            resultTabsContainer.visibility = View.GONE
            loadMoreContainer.visibility = View.GONE
        } else {
            renderResults(results, query)
        }
    }
