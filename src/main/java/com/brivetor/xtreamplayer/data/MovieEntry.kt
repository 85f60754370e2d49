/*
 * Holds one movie as a metadata record plus a mutable list of playable versions, and converts it
 * to and from VodStream. getBestVersion ranks the versions against the user's country code and
 * quality score. getPrimaryStreamId and toVodStream both rely on that ranking, so they pick the
 * same version for the same country code. fromVodStream builds a one-version entry and has no
 * poster or backdrop path, so its image comes from that version's icon.
 */
package com.brivetor.xtreamplayer.data

import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.utils.CountryHelper

data class MovieEntry(
    @SerializedName("tmdb_id") val tmdbId: Int,
    @SerializedName("title") val title: String,
    @SerializedName("original_title") val originalTitle: String? = null,
    @SerializedName("synopsis") val synopsis: String? = null,
    @SerializedName("rating") val rating: Double? = null,
    @SerializedName("popularity") val popularity: Double? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("year") val year: String? = null,
    @SerializedName("runtime") val runtime: Int? = null,
    @SerializedName("genres") val genres: List<String>? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("trailer_url") val trailerUrl: String? = null,
    @SerializedName("cast") val cast: String? = null,
    @SerializedName("flatrate_providers") val flatrateProviders: List<Int>? = null,
    @SerializedName("versions") val versions: MutableList<MovieVersion> = ArrayList()
) {
    /**
     * Builds a full image URL from the path, or falls back to the first version's streamIcon when
     * the path is null or empty; with no versions this yields null.
     */
    val posterUrl: String?
        get() = if (posterPath != null && posterPath.isNotEmpty())
            "https://image.tmdb.org/t/p/w500$posterPath" else versions.firstOrNull()?.streamIcon

    /**
     * Unlike posterUrl, there is no fallback, so an empty path gives null.
     */
    val backdropUrl: String?
        get() = if (backdropPath != null && backdropPath.isNotEmpty())
            "https://image.tmdb.org/t/p/w1280$backdropPath" else null

    /**
     * Returns null with no versions and the sole version with one; otherwise versions fall into
     * tiers, and within a tier the highest qualityScore wins.
     */
    fun getBestVersion(userCountryCode: String): MovieVersion? {
        if (versions.isEmpty()) return null
        if (versions.size == 1) return versions.first()

        val preferredCodes = getPreferredCountryCodes(userCountryCode)
        val userCode = userCountryCode.uppercase()

        // Exact country match first, then preferred countries, then unknown country; best quality within each tier
        return versions.sortedWith(
            compareBy<MovieVersion> {
                // The exact match ignores case, but the preferred-set lookup compares the raw
                // code. Example: with user "gb", a "GB" version scoring 50 beats a null-country
                // version scoring 90.
                when {
                    it.countryCode?.equals(userCode, ignoreCase = true) == true -> 0
                    it.countryCode in preferredCodes -> 1
                    it.countryCode == null -> 2
                    else -> 3
                }
            }.thenByDescending { it.qualityScore }
        ).firstOrNull()
    }

    /**
     * Uses the same ranking as toVodStream, so both return the same stream id for a given country.
     */
    fun getPrimaryStreamId(userCountryCode: String = "GB"): Int? {
        return getBestVersion(userCountryCode)?.streamId
    }

    fun hasMultipleVersions(): Boolean = versions.size > 1

    /**
     * All versions become alternateVersions in list order, while the top-level stream fields come
     * from the best version only.
     */
    fun toVodStream(userCountryCode: String = "GB"): VodStream {
        val bestVersion = getBestVersion(userCountryCode)
        val vodVersions = versions.map { v ->
            VodStream.VodStreamVersion(
                streamId = v.streamId,
                name = v.providerName,
                containerExtension = v.containerExtension,
                countryCode = v.countryCode,
                qualityLabel = v.qualityLabel
            )
        }
        return VodStream(
            streamId = bestVersion?.streamId,
            name = title,
            streamType = "movie",
            containerExtension = bestVersion?.containerExtension,
            streamIcon = posterUrl,
            rating5Based = rating?.let { it / 2.0 }?.toString(),
            rating = rating?.toString(),
            synopsis = synopsis,
            tmdbId = tmdbId,
            tmdbTitle = title,
            tmdbReleaseDate = releaseDate,
            tmdbRating = rating,
            tmdbPopularity = popularity,
            tmdbCast = cast,
            tmdbBackdropPath = backdropPath,
            tmdbYear = year,
            tmdbRuntime = runtime,
            tmdbGenres = genres,
            trailerUrl = trailerUrl,
            flatrateProviders = flatrateProviders,
            alternateVersions = vodVersions.toMutableList()
        )
    }

    companion object {
        /**
         * Returns null when the stream has no tmdbId, since an entry cannot be built without one.
         */
        fun fromVodStream(stream: VodStream): MovieEntry? {
            val tmdbId = stream.tmdbId ?: return null
            // Prefers tmdbTitle, then the stream name, then "Unknown".
            val title = stream.tmdbTitle ?: stream.name ?: "Unknown"
            return MovieEntry(
                tmdbId = tmdbId,
                title = title,
                synopsis = stream.synopsis,
                rating = stream.tmdbRating,
                popularity = stream.tmdbPopularity,
                releaseDate = stream.tmdbReleaseDate,
                year = stream.tmdbYear,
                runtime = stream.tmdbRuntime,
                genres = stream.tmdbGenres,
                posterPath = null,
                backdropPath = null,
                trailerUrl = stream.trailerUrl,
                flatrateProviders = stream.flatrateProviders,
                versions = arrayListOf(MovieVersion.fromVodStream(stream))
            )
        }

        private fun getPreferredCountryCodes(code: String): Set<String> =
            CountryHelper.getPreferredCountryCodes(code)
    }
}
