/*
 * Holds one video-on-demand entry as Gson maps it from JSON, with SerializedName linking
 * snake_case keys to properties. The var fields can be set after parsing. Getters turn the stored
 * backdrop path into full image URLs.
 */
package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.util.BackdropImageLoader

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON leaves its
 * property null.
 */
data class VodStream(
    val num: Int? = null,
    val name: String? = null,
    @SerializedName("stream_type") val streamType: String? = null,
    @SerializedName("stream_id") val streamId: Int? = null,
    @SerializedName("stream_icon") var streamIcon: String? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("rating_5based") var rating5Based: String? = null,
    @SerializedName("added") val added: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("container_extension") val containerExtension: String? = null,
    @SerializedName("custom_sid") val customSid: String? = null,
    @SerializedName("direct_source") val directSource: String? = null,
    // TMDb enrichment fields
    var synopsis: String? = null,
    @SerializedName("tmdb_id") var tmdbId: Int? = null,
    var tmdbTitle: String? = null,
    var tmdbReleaseDate: String? = null,
    var tmdbRating: Double? = null,
    var tmdbPopularity: Double? = null,
    var tmdbCast: String? = null,
    var director: String? = null,
    var tmdbYear: String? = null,
    var tmdbRuntime: Int? = null,
    var tmdbGenres: List<String>? = null,
    var tmdbBackdropPath: String? = null,
    var tmdbLogoPath: String? = null,
    var trailerUrl: String? = null,
    var flatrateProviders: List<Int>? = null,
    var inlineProviders: List<ViewellaApi.InlineProvider>? = null,
    var alternateVersions: List<VodStreamVersion>? = null,
    var certification: String? = null,
    var subGenre: String? = null
) {
    val backdropUrl: String?
        get() = if (!tmdbBackdropPath.isNullOrEmpty()) "https://image.tmdb.org/t/p/w1280${tmdbBackdropPath}" else null

    // Follows the same null rule as backdropUrl, but at the w342 size.
    val cardBackdropUrl: String?
        get() = if (!tmdbBackdropPath.isNullOrEmpty()) "https://image.tmdb.org/t/p/w342${tmdbBackdropPath}" else null

    // Always non-null, since its declared type is a non-nullable list.
    val cardBackdropUrls: List<String>
        get() = BackdropImageLoader.cardBackdropUrls(tmdbBackdropPath)

    // Each version needs a stream id and a name.
    data class VodStreamVersion(
        val streamId: Int,
        val name: String,
        val containerExtension: String?,
        val countryCode: String?,
        val qualityLabel: String?
    )
}
