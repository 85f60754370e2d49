/*
 * Builds the launcher's per-provider carousel rows from the local database. loadFreshCarouselLists
 * walks the providers that have content, skips any without a wide logo, and asks
 * buildTrendingItems for up to ten items drawn from that provider and its equivalent ids. Movies
 * come first, ranked by popularity, and series fill any slots the movies leave empty. A provider
 * whose query fails or yields nothing is dropped, so the result can be shorter than the provider
 * list.
 */
package com.brivetor.xtreamplayer.launcher

import android.content.Context
import com.brivetor.xtreamplayer.adapters.StreamingProviderAdapter
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.StreamingProviders
import com.brivetor.xtreamplayer.database.AppDatabase
import com.brivetor.xtreamplayer.database.FilteredMovieEntity
import com.brivetor.xtreamplayer.database.FilteredSeriesEntity
import com.brivetor.xtreamplayer.database.toSeriesInfo
import com.brivetor.xtreamplayer.database.toVodStream

    internal suspend fun LauncherHomeFragment.loadFreshCarouselLists(ctx: Context): List<LauncherHomeFragment.Companion.ProviderData> {
   val providers = StreamingProviderAdapter.getProvidersWithContent(
      ctx, true, true
   )
   if (providers.isEmpty()) return emptyList()

   val db = AppDatabase.getInstance(ctx)
   val result = mutableListOf<LauncherHomeFragment.Companion.ProviderData>()

   for (provider in providers) {
    // Yields between providers so cancellation is noticed and other coroutines can run during a
    // long loop.
    kotlinx.coroutines.yield()

    val providerId = provider.providerId
    val logoUrl = StreamingProviders.getWideLogoUrl(providerId) ?: continue
    val equivalents = StreamingProviders.getEquivalentProviderIds(providerId)

    // Cancellation is rethrown so the coroutine still stops, while any other failure only skips
    // this provider.
    val items = try {
           buildTrendingItems(db, equivalents)
       } catch (e: kotlinx.coroutines.CancellationException) {
          throw e
       } catch (_: Exception) {
          continue
       }
       if (items.isEmpty()) continue

       result += LauncherHomeFragment.Companion.ProviderData(
          providerId = providerId,
          wideLogoUrl = logoUrl,
          items = items
       )
   }

   return result
}

    private suspend fun buildTrendingItems(
   db: AppDatabase,
   equivalents: Set<Int>
): List<TrendingAdapter.TrendingItem> {
   val movieResults = mutableListOf<FilteredMovieEntity>()
   for (eqId in equivalents) {
       // Each equivalent id contributes up to ten rows, so three ids give up to thirty candidates;
       // distinctBy then keeps the first row seen for each tmdbId before ranking.
       movieResults.addAll(db.filteredMovieDao().getTopByFlatrateProviderId(eqId, 10))
   }
   val movies = movieResults
       .distinctBy { it.tmdbId }
       .sortedByDescending { it.popularity }
       .take(10)
       .mapNotNull { dao ->
           val vod = dao.toVodStream() ?: return@mapNotNull null
           LauncherHomeFragmentKt.toTrendingItem(vod)
       }

   if (movies.size >= 10) return movies.take(10)

   // Movies didn't fill the row — top up with series from the same providers
   val remainder = 10 - movies.size
   val seriesResults = mutableListOf<FilteredSeriesEntity>()
   for (eqId in equivalents) {
       // Example: seven movies leave a remainder of 3, so each equivalent id is asked for three
       // series, and the merged list is deduplicated and cut to three.
       seriesResults.addAll(db.filteredSeriesDao().getTopByFlatrateProviderId(eqId, remainder))
   }
   val series = seriesResults
       .distinctBy { it.tmdbId }
       .sortedByDescending { it.popularity }
       .take(remainder)
       .mapNotNull { dao ->
           val s = dao.toSeriesInfo() ?: return@mapNotNull null
           LauncherHomeFragmentKt.toSeriesToTrendingItem(s)
       }

   return (movies + series).take(10)
}
