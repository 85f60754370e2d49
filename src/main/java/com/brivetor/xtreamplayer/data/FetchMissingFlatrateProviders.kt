/*
 * Picks stored movies with a positive TMDB id and no flatrate providers, converts them to
 * VodStream, and passes them to MovieRepository.fetchFlatrateProvidersForMovies. Afterwards it
 * reads providers from that same list, so it relies on the fetch setting them on those objects.
 * Each provider list found is written back to the database by TMDB id. onComplete runs on the main
 * dispatcher in every path: nothing missing, fetch failed, or done.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toVodStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fetches watch providers for stored movies that have a TMDB id but no flatrate providers yet.
suspend fun fetchMissingFlatrateProviders(
    context: Context,
    countryCode: String,
    onComplete: (() -> Unit)?,
) {
    val db = AppDatabase.getInstance(context)
    // A null id counts as 0 and is dropped. distinctBy keeps only the first row per TMDB id, so
    // two streams sharing id 550 cause one fetch and one update.
    val missingMovies =
        db.filteredMovieDao().getAll()
            .asSequence()
            .filter {
                (it.tmdbId ?: 0) > 0 &&
                    it.flatrateProviders.isNullOrEmpty()
            }
            .distinctBy { it.tmdbId }
            .map { it.toVodStream() }
            .toList()

    if (missingMovies.isEmpty()) {
        Log.d("MovieRepository", "All movies already have flatrate provider data")
        withContext(Dispatchers.Main) { onComplete?.invoke() }
        return
    }

    Log.d("MovieRepository", "Batch fetching flatrate providers for ${missingMovies.size} movies")
    try {
        // An exception from the fetch skips persisting entirely, but onComplete still runs below.
        MovieRepository.fetchFlatrateProvidersForMovies(
            missingMovies,
            countryCode,
        )

        // Persist the providers that were found to Room
        var persisted = 0
        missingMovies
            .filter { !it.flatrateProviders.isNullOrEmpty() }
            .forEach { movie ->
                val tmdbId = movie.tmdbId ?: return@forEach
                try {
                    db.filteredMovieDao().updateFlatrateProviders(
                        tmdbId,
                        movie.flatrateProviders!!,
                    )
                    persisted++
                } catch (_: Exception) {
                    // A failed update only skips this movie
                }
            }

        // Log how many were found
        val found = missingMovies.count { !it.flatrateProviders.isNullOrEmpty() }
        // found can exceed persisted when a database update throws.
        Log.d("MovieRepository", "Watch providers: $found/${missingMovies.size} have providers ($persisted persisted to Room)")
    } catch (e: Exception) {
        Log.e("MovieRepository", "Error batch fetching flatrate providers: ${e.message}")
    }

    withContext(Dispatchers.Main) { onComplete?.invoke() }
}
