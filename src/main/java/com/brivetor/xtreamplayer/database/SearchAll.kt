/*
 * Runs the movie and series searches concurrently in one coroutine scope and combines both lists
 * into SearchResults.
 */
package com.brivetor.xtreamplayer.database

import android.content.Context
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun searchAll(
    context: Context,
    query: String,
    searchType: SearchType
): SearchResults = coroutineScope {
    // If either search throws, coroutineScope cancels the other and rethrows.
    val moviesDeferred = async { SearchRepository.searchMovies(context, query, searchType) }
    val seriesDeferred = async { SearchRepository.searchSeries(context, query, searchType) }

    SearchResults(moviesDeferred.await(), seriesDeferred.await())
}
