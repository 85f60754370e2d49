package com.brivetor.xtreamplayer.util

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * Shared Glide loading pipeline for card backdrops. Every URL is tried in order,
 * followed by the caller's fallback URL.
 */
object BackdropImageLoader {

    private const val TMDB_PREFIX = "https://image.tmdb.org/t/p/"

    /**
     * TMDB backdrop URLs from a server-supplied path or full URL (no placeholder).
     * Returns empty when there is no path.
     */
    fun cardBackdropUrls(backdropOrPath: String?): List<String> {
        // Null, empty and whitespace-only input all become an empty path and yield no URLs.
        val path = backdropOrPath?.trim().orEmpty()
        if (path.isEmpty()) return emptyList()
        // Full URLs pass through as-is; a bare path gets three TMDB sizes, smallest first, e.g.
        // "/a.jpg" gives ".../w500/a.jpg".
        if (path.startsWith("http", ignoreCase = true)) return listOf(path)
        return listOf(
            TMDB_PREFIX + "w500$path",
            TMDB_PREFIX + "w780$path",
            TMDB_PREFIX + "w1280$path",
        )
    }

    fun load(
        view: ImageView,
        urls: List<String>,
        fallbackUrl: String? = null,
        placeholderArgb: Int = 0xFF1A1A1A.toInt(),
    ) {
        val context = view.context
        val ordered =
            buildList {
                addAll(urls.filter { it.isNotBlank() })
                // The fallback is added only if not already listed, so it is never tried twice.
                fallbackUrl?.takeIf { it.isNotBlank() }?.let { if (it !in this) add(it) }
            }

        // Clearing cancels any earlier request, so a reused view shows the colour instead of a
        // stale image.
        if (ordered.isEmpty()) {
            Glide.with(context).clear(view)
            view.setBackgroundColor(placeholderArgb)
            return
        }

        // Build the chain from the last URL backwards so the first attempt becomes
        // the outer request and subsequent entries fire as error fallbacks.
        val startUrl = ordered.last()
        var request = Glide.with(context)
            .load(startUrl)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            .dontAnimate()

        // Example: [a, b, c] builds a.error(b.error(c)), so a is tried first and c last.
        for (i in ordered.size - 2 downTo 0) {
            val prev = Glide.with(context)
                .load(ordered[i])
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .dontAnimate()
                .error(request)
            request = prev
        }

        request.placeholder(ColorDrawable(placeholderArgb))
            .centerCrop()
            .into(view)
    }
}
