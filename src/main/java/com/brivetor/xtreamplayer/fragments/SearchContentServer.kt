package com.brivetor.xtreamplayer.fragments

import android.util.Log
import com.brivetor.xtreamplayer.SearchResult
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Server-side movie + series search. Results are deduplicated by tmdbId / id / name,
 * capped at 200 per type and interleaved into one list of at most 200 entries.
 */
private suspend fun SearchFragment.searchContentServer(query: String): List<SearchResult> = coroutineScope {
    // Fetch movie and series searches in parallel
    val moviesDeferred = async {
        // A null response counts as no results, so the other search still contributes.
        viewellaApi.searchMovies(query, 1) ?: emptyList()
    }
    val seriesDeferred = async {
        viewellaApi.searchSeries(query, 1) ?: emptyList()
    }

    val movieResults = moviesDeferred.await()
    val seriesResults = seriesDeferred.await()

    Log.d("SearchFragment", "searchContentServer query='$query' movieCount=${movieResults.size} seriesCount=${seriesResults.size}")

    // Convert and deduplicate movies
    val movieMapped = movieResults.map { SearchResult.MovieResult(searchMovieToVodStream(it)) }
    // The key is tmdbId, then streamId, then name; the first occurrence wins.
    val movieDeduped = movieMapped.distinctBy { r ->
        r.movie.tmdbId ?: r.movie.streamId ?: r.movie.name
    }
    val movieCapped = movieDeduped.take(200)

    // Convert and deduplicate series
    val seriesMapped = seriesResults.map { SearchResult.SeriesResult(searchSeriesToSeriesInfo(it)) }
    val seriesDeduped = seriesMapped.distinctBy { r ->
        r.series.tmdbId ?: r.series.seriesId ?: r.series.name
    }
    val seriesCapped = seriesDeduped.take(200)

    // Interleave movies and series
    val interleaved = mutableListOf<SearchResult>()
    var mi = 0
    var si = 0
    // Alternates movie then series; once one list runs out, the other fills the remaining slots.
    // For example, 150 movies and 30 series give 30 pairs plus 120 movies, 180 in total.
    while (interleaved.size < 200 && (mi < movieCapped.size || si < seriesCapped.size)) {
        if (mi < movieCapped.size) interleaved.add(movieCapped[mi++])
        // Checked between the two adds so the list never exceeds 200.
        if (interleaved.size >= 200) break
        if (si < seriesCapped.size) interleaved.add(seriesCapped[si++])
    }
    interleaved
}
