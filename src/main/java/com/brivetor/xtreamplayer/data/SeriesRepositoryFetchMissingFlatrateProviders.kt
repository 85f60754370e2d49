/*
 * Finds stored series that have a positive TMDB id but no flatrate providers, fetches providers
 * for them in one batch, and writes any results back to the same table. After the batch call,
 * providers are read back from the same SeriesInfo objects that were passed in. Each row update
 * fails on its own without stopping the others. The optional callback runs on the main thread
 * whether there was nothing to fetch, the fetch worked, or it threw an Exception.
 */
package com.brivetor.xtreamplayer.data

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchMissingFlatrateProvidersBatch(
    context: Context,
    countryCode: String,
    onComplete: (() -> Unit)?
) {
  val appDb = AppDatabase.getInstance(context)

  val dao = appDb.filteredSeriesDao()

  val entities = dao.getAll()

  // A null tmdbId counts as 0 and is dropped. Duplicate ids keep only the first entity, so each id
  // is fetched and updated once.
  val series =
      entities
          .asSequence()
          .filter { entity ->
            (entity.tmdbId ?: 0) > 0 &&
                entity.flatrateProviders.isNullOrEmpty()
          }
          .distinctBy { entity -> entity.tmdbId }
          .map { entity -> entity.toSeriesInfo() }
          .toList()

  if (series.isEmpty()) {
    Log.d("SeriesRepository", "All series already have flatrate provider data")

    withContext(Dispatchers.Main) { onComplete?.invoke() }

    return
  }

  Log.d("SeriesRepository", "Batch fetching flatrate providers for ${series.size} series")

  try {
    SeriesRepository.fetchFlatrateProvidersForSeries(series, countryCode)

    var persistedCount = 0

    // Only series that came back with a non-empty provider list are written to Room.
    val providersMap =
        series.filter { !it.flatrateProviders.isNullOrEmpty() }

    for (seriesItem in providersMap) {
      val tmdbId = seriesItem.tmdbId ?: continue

      try {
        val providers = seriesItem.flatrateProviders!!

        dao.updateFlatrateProviders(
            tmdbId,
            providers
        )

        persistedCount++
      } catch (e: Exception) {
        // a failed update only skips this series
      }
    }

    val withProviders =
        series.count { !it.flatrateProviders.isNullOrEmpty() }

    Log.d(
        "SeriesRepository",
        "Watch providers: $withProviders/${series.size} have " +
            "providers ($persistedCount persisted to Room)"
    )
  } catch (e: Exception) {
    Log.e("SeriesRepository", "Error batch fetching flatrate providers: ${e.message}")
  }

  // Also reached after a caught batch failure, so the caller is still notified.
  withContext(Dispatchers.Main) { onComplete?.invoke() }
}
