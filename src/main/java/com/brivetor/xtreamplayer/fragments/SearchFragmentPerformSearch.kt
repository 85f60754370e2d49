package com.brivetor.xtreamplayer.fragments

import android.os.SystemClock
import android.util.Log
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun SearchFragment.performSearch(query: String) = coroutineScope {
        val requestedQuery = query.lowercase()
        lastExecutedQuery = requestedQuery
        // Bumped before any await so that a later call invalidates this one. The check after both
        // awaits depends on this.
        searchGeneration++
        val gen = searchGeneration
        val swDone = SystemClock.elapsedRealtime()
        lastQuery = requestedQuery

        progressBar.visibility = View.VISIBLE
        emptyState.visibility = View.GONE

        // Content and EPG searches run in parallel on the IO dispatcher.
        val contentDeferred = async(Dispatchers.IO) { searchContentServer(requestedQuery) }
        val epgDeferred = async(Dispatchers.IO) { searchEpgPrograms(requestedQuery) }

        // Both results are awaited before the generation check. If either search throws,
        // coroutineScope cancels the other one and rethrows.
        val results = contentDeferred.await()
        val tvResults = epgDeferred.await()
        // A newer search has started; drop these results.
        if (gen != searchGeneration) return@coroutineScope

        Log.d(
            "SearchFragment",
            "perf searchMs=${SystemClock.elapsedRealtime() - swDone} query=$requestedQuery results=${results.size} server=true"
        )
        // Genre mode and its pools are cleared only once results are accepted. A superseded search
        // leaves them untouched.
        progressBar.visibility = View.GONE
        genreModeActive = false
        genreMoviePool = emptyList()
        genreShowPool = emptyList()
        val filteredResults = filterContextualResults(results, requestedQuery)
        lastResults = filteredResults
        lastTvGuideResults = tvResults

        if (filteredResults.isEmpty() && tvResults.isEmpty()) {
            // Shows the query as typed, while the stored and searched query is lowercased.
            showEmptyState("No results for \"$query\"")
            tvResultsCount.visibility = View.GONE
            resultTabsContainer.visibility = View.GONE
            loadMoreContainer.visibility = View.GONE
        } else {
            renderResults(filteredResults, query)
        }
    }
