/*
 * Runs one search. It bumps searchGeneration, shows the progress indicator and starts movie,
 * series and EPG lookups in parallel on the IO dispatcher. Once all three finish, the results are
 * dropped if a newer search began or the fragment is detached. Otherwise movies and series are
 * deduplicated, capped, interleaved and filtered against the query. They are stored with the EPG
 * hits in lastResults and lastTvGuideResults, then rendered or replaced by an empty-state message.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.os.SystemClock
import android.util.Log
import android.view.View
import com.brivetor.xtreamplayer.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.util.Locale

internal suspend fun TouchSearchFragment.performSearch(scope: CoroutineScope, query: String) {
        val trimmedQuery = query.lowercase(Locale.ROOT).trim()
        lastQuery = trimmedQuery

        // Bump generation so any in-flight search is superseded
        searchGeneration++
        val myGen = searchGeneration
        val startMs = SystemClock.elapsedRealtime()

        searchProgress.visibility = View.VISIBLE
        tvEmptyState.visibility = View.GONE
        labelHistory.visibility = View.GONE
        rvHistory.visibility = View.GONE

        // Fire the three lookups in parallel
        val movieDeferred = scope.async(Dispatchers.IO) {
            // Movie and series lookups receive the raw query as typed; only the EPG lookup uses
            // the lowercased, trimmed form.
            fetchMovieResults(query)
        }
        val seriesDeferred = scope.async(Dispatchers.IO) {
            fetchSeriesResults(query)
        }
        val epgDeferred = scope.async(Dispatchers.IO) {
            fetchTvGuideResults(trimmedQuery) // normalized query
        }

        val movies = movieDeferred.await()
        val series = seriesDeferred.await()
        val epgResults = epgDeferred.await()

        // Bail if a newer search superseded this one or the fragment is no longer added
        if (myGen != searchGeneration || !isAdded) return

        val elapsed = SystemClock.elapsedRealtime() - startMs
        Log.d("TouchSearch", "search '$query' movies=${movies.size} series=${series.size} epg=${epgResults.size} ms=$elapsed")
        // The dedup key falls back from tmdbId to streamId to name, and the first occurrence wins,
        // so id-less items collapse only on identical names.
        val movieItems = movies.map { SearchResult.MovieResult(searchMovieToVodStream(it)) }
            .distinctBy { item ->
                item.movie.tmdbId ?: item.movie.streamId ?: item.movie.name
            }
            .take(200)
        val seriesItems = series.map { SearchResult.SeriesResult(searchSeriesToSeriesInfo(it)) }
            .distinctBy { item ->
                item.series.tmdbId ?: item.series.seriesId ?: item.series.name
            }
            .take(200)
        val combined = mutableListOf<SearchResult>()
        var index = 0
        // Alternates movie then series per index; e.g. 3 movies and 1 series give M0, S0, M1, M2.
        // The inner size check stops at exactly 200.
        while (combined.size < 200 && (index < movieItems.size || index < seriesItems.size)) {
            if (index < movieItems.size) combined.add(movieItems[index])
            if (combined.size < 200 && index < seriesItems.size) combined.add(seriesItems[index])
            index++
        }

        searchProgress.visibility = View.GONE

        val filteredCombined = filterContextualResults(combined, trimmedQuery)
        lastResults    = filteredCombined
        lastTvGuideResults = epgResults.filterIsInstance<SearchResult.TvGuideResult>()

        // EPG hits alone avoid the empty state, though only the filtered combined list is passed
        // to renderResults.
        if (filteredCombined.isEmpty() && epgResults.isEmpty()) {
            showEmptyState("No results for \"$query\"")
        } else {
            renderResults(filteredCombined, query)
        }
    }
