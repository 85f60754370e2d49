/*
 * Builds carousel data from the local database for each provider that getProvidersWithContent
 * returns. Each provider gets up to ten popular movies, topped up with series when there are
 * fewer. A provider is kept only if it has a wide logo and at least one item. invoke calls
 * buildProviderData once per provider in order, so the result follows the provider order.
 */
package com.brivetor.xtreamplayer.launcher

import android.content.Context
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.brivetor.xtreamplayer.adapters.StreamingProviderAdapter
import com.brivetor.xtreamplayer.api.StreamingProviders
import com.brivetor.xtreamplayer.api.TmdbWatchProvider
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream

internal class LoadFreshProviderDataBlock(private val ctx: Context) {
    suspend operator fun invoke(): List<LauncherHomeFragment.Companion.ProviderData> {
        val configuredProviders = StreamingProviderAdapter.getProvidersWithContent(ctx, true, true)
        Log.d("LauncherHome", "loadFreshProviderData: ${configuredProviders.size} providers with content")
        if (configuredProviders.isEmpty()) return emptyList()

        val db = AppDatabase.getInstance(ctx)
        val dataList = mutableListOf<LauncherHomeFragment.Companion.ProviderData>()

        for (provider in configuredProviders) {
            val data = buildProviderData(db, provider)
            if (data != null) dataList.add(data)
        }

        return dataList
    }

    private suspend fun buildProviderData(
        db: AppDatabase,
        provider: TmdbWatchProvider
    ): LauncherHomeFragment.Companion.ProviderData? {
        // A provider with no wide logo is skipped before any database query.
        val wideLogoUrl = StreamingProviders.getWideLogoUrl(provider.providerId) ?: return null
        // Rows are fetched for each id in this list and then merged.
        val equivalentIds = StreamingProviders.getEquivalentProviderIds(provider.providerId)

        // A failed database lookup leaves the provider without items
        val items = try {
            // Fetch top movies for every equivalent provider id
            val allMovies = equivalentIds.flatMap { id ->
                db.filteredMovieDao().getTopByFlatrateProviderId(id, 10)
            }.distinctBy { it.tmdbId }

            // Each id gives up to 10 rows and duplicate tmdbIds are dropped, so sorting the merged
            // set and taking 10 gives the overall top ten.
            val topMovies = allMovies.sortedWith(MoviePopularityComparator()).take(10)

            // Entities that fail to convert are dropped, so fewer than 10 items can remain even
            // when 10 rows were found.
            val moviesWithLogos = topMovies.mapNotNull { entity ->
                entity.toVodStream()?.let { LauncherHomeFragmentKt.toTrendingItem(it) }
            }

            // Fill remaining slots with top series by popularity
            if (moviesWithLogos.size < 10) {
                // Example: 7 converted movies leave 3 slots, so each id is asked for up to 3
                // series.
                val remaining = 10 - moviesWithLogos.size
                val allSeries = equivalentIds.flatMap { id ->
                    db.filteredSeriesDao().getTopByFlatrateProviderId(id, remaining)
                }.distinctBy { it.tmdbId }

                val topSeries = allSeries.sortedWith(SeriesPopularityComparator()).take(remaining)
                val seriesWithLogos = topSeries.mapNotNull { entity ->
                    entity.toSeriesInfo()?.let { LauncherHomeFragmentKt.toSeriesToTrendingItem(it) }
                }
                (moviesWithLogos + seriesWithLogos).take(10)
            } else {
                moviesWithLogos.take(10)
            }
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            Log.w("LauncherHome", "Provider lookup failed for ${provider.providerId}", e)
            emptyList()
        }

        // An empty result returns null, and invoke leaves that provider out.
        return if (items.isNotEmpty()) {
            LauncherHomeFragment.Companion.ProviderData(provider.providerId, wideLogoUrl, items)
        } else {
            null
        }
    }

}
