/*
 * Turns one cached series into a nullable trending item through toTrendingItem, passing false
 * where the movie counterpart passes true.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase

private suspend fun buildCarouselRowsSeries(
    series: ViewellaApi.CachedSeries,
    database: AppDatabase
): TrendingAdapter.TrendingItem? = series.toTrendingItem(database, false)
