/*
 * Turns one cached movie into a nullable trending item by calling toTrendingItem with the database
 * and a true flag.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.database.AppDatabase

private suspend fun buildCarouselRowsMovie(
    movie: ViewellaApi.CachedMovie,
    database: AppDatabase
): TrendingAdapter.TrendingItem? = movie.toTrendingItem(database, true)
