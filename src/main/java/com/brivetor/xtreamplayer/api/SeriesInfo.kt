/*
 * Holds one series record that Gson fills from the JSON keys named in @SerializedName, with var
 * fields (the TMDB group and a few others) meant to be set after parsing. Its backdrop accessors
 * all prefer tmdbBackdropPath and fall back to the first backdropPath entry, differing only in
 * image size or in handing the path to BackdropImageLoader.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.util.BackdropImageLoader

/**
 * As a data class, equals and hashCode cover every constructor field, so changing a var later also
 * changes equality.
 */
data class SeriesInfo(
    val num: Int? = null,
    val name: String? = null,
    @SerializedName("series_id") val seriesId: Int? = null,
    var cover: String? = null,
    val plot: String? = null,
    val cast: String? = null,
    val director: String? = null,
    val genre: String? = null,
    @SerializedName("releaseDate") val releaseDate: String? = null,
    @SerializedName("last_modified") val lastModified: String? = null,
    val rating: String? = null,
    @SerializedName("rating_5based") var rating5based: Double? = null,
    @SerializedName("backdrop_path") val backdropPath: List<String>? = null,
    @SerializedName("youtube_trailer") val youtubeTrailer: String? = null,
    @SerializedName("episode_run_time") var episodeRunTime: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    // TMDB fields
    @SerializedName("tmdb_id") var tmdbId: Int? = null,
    var tmdbTitle: String? = null,
    var tmdbReleaseDate: String? = null,
    var tmdbYear: String? = null,
    var tmdbRating: Double? = null,
    var tmdbPopularity: Double? = null,
    var tmdbCast: String? = null,
    var tmdbGenres: List<String>? = null,
    var tmdbBackdropPath: String? = null,
    var tmdbLogoPath: String? = null,
    var synopsis: String? = null,
    var trailerUrl: String? = null,
    var flatrateProviders: List<Int>? = null,
    var inlineProviders: List<ViewellaApi.InlineProvider>? = null,
    var certification: String? = null,
    var numberOfSeasons: Int? = null,
    var subGenre: String? = null
) {
    fun getBackdropUrl(): String? {
        // Prefer the TMDB backdrop over the first entry of backdropPath
        if (!tmdbBackdropPath.isNullOrEmpty()) {
            // Only null or empty skips this branch; a blank but non-empty path is still used.
            return "https://image.tmdb.org/t/p/w1280$tmdbBackdropPath"
        }
        val url = backdropPath?.firstOrNull()
        // Entries starting with "http" (https too) pass through unchanged, while "/a.jpg" becomes
        // the w1280 URL ending in "/a.jpg"; a null or empty list gives null.
        return if (url != null && !url.startsWith("http")) "https://image.tmdb.org/t/p/w1280$url" else url
    }

    // Same choice as getBackdropUrl at the smaller w342 size, recomputed on each read.
    val cardBackdropUrl: String? get() {
        if (!tmdbBackdropPath.isNullOrEmpty()) {
            return "https://image.tmdb.org/t/p/w342$tmdbBackdropPath"
        }
        val url = backdropPath?.firstOrNull()
        return if (url != null && !url.startsWith("http")) "https://image.tmdb.org/t/p/w342$url" else url
    }

    // Falls back to backdropPath only when the loader returns an empty list for the TMDB path.
    val cardBackdropUrls: List<String> get() {
        val tmdbUrls = BackdropImageLoader.cardBackdropUrls(tmdbBackdropPath)
        if (tmdbUrls.isNotEmpty()) return tmdbUrls
        return BackdropImageLoader.cardBackdropUrls(backdropPath?.firstOrNull())
    }
}
