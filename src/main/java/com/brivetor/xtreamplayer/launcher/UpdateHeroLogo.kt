/*
 * Fetches a trending item's title logo path on the IO dispatcher, then swaps the hero's text title
 * for the logo image. The lookup goes to the movie or the series endpoint depending on
 * item.isMovie.
 */
package com.brivetor.xtreamplayer.launcher

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.bumptech.glide.Glide
import com.brivetor.xtreamplayer.adapters.TrendingAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LauncherHomeFragment.updateHeroLogo(
    ctx: Context,
    heroTitleLogo: ImageView,
    heroTitleText: TextView,
    item: TrendingAdapter.TrendingItem,
    tmdbId: Int?,
) {
    val logoPath =
        withContext(Dispatchers.IO) {
            // Any exception, including a null tmdbId failing the !! check, yields null, so the
            // text title stays.
            try {
                if (item.isMovie) {
                    ViewellaApi.getInstance().getMovie(tmdbId!!)?.logoPath
                } else {
                    ViewellaApi.getInstance().fetchSeries(tmdbId!!)?.logoPath
                }
            } catch (_: Exception) {
                null
            }
        }

    // isAdded stops views from being updated if the fragment detached during the fetch.
    if (isAdded && !logoPath.isNullOrBlank()) {
        val logoUrl = "https://image.tmdb.org/t/p/w300$logoPath"
        Glide
            .with(ctx)
            .load(logoUrl)
            .into(heroTitleLogo)
        heroTitleLogo.visibility = View.VISIBLE
        heroTitleText.visibility = View.GONE
    }
}
