package com.brivetor.xtreamplayer.data

import com.google.gson.annotations.SerializedName
import com.brivetor.xtreamplayer.api.VodStream
import com.brivetor.xtreamplayer.utils.CountryHelper

/**
 * Represents a single version (provider) of a movie.
 */
data class MovieVersion(
    // The stream_id used to play this specific version
    @SerializedName("stream_id") val streamId: Int,

    // Full original name from provider (e.g. "CA - DisneyPLus 4K AI EN FR SP")
    @SerializedName("provider_name") val providerName: String,

    // Extension used for playback
    @SerializedName("container_extension") val containerExtension: String?,

    // Detected country/region label (e.g. "US", "CA", "4K")
    @SerializedName("country_code") val countryCode: String?,

    // Quality label e.g. "4K", "1080p", "HD", "SD"
    @SerializedName("quality_label") val qualityLabel: String?,

    // Numeric quality score (higher = better quality)
    // 5=4K/UHD, 4=1080p/FHD, 3=720p/HD, 2=480p/SD, 1=unknown
    @SerializedName("quality_score") val qualityScore: Int = 1,

    // VOD artwork for this provider entry
    @SerializedName("stream_icon") val streamIcon: String? = null,

    // ID of the provider that owns this entry
    @SerializedName("provider_id") val providerId: Int = 0
) {
    companion object {
        private fun extractCountryCode(rawName: String): String? =
            com.brivetor.xtreamplayer.utils.CountryHelper.extractCountryCode(rawName)

        /**
         * Detect quality from the markers that stand as words in the name (MovieRepository.qualityMarkers).
         */
        private fun getQualityLabel(rawName: String): String {
            // Order matters because matching is by substring. "UHD" and "FHD" contain "HD", so
            // resolution markers are tested first. "SD" is tested before "HD", so "HD SD" yields
            // "480p".
            return when {
                rawName.contains("4K", ignoreCase = true) ||
                rawName.contains("UHD", ignoreCase = true) ||
                rawName.contains("2160", ignoreCase = true) -> "4K"
                rawName.contains("1080p", ignoreCase = true) ||
                rawName.contains("1080", ignoreCase = true) ||
                rawName.contains("FHD", ignoreCase = true) -> "1080p"
                rawName.contains("720p", ignoreCase = true) ||
                rawName.contains("720", ignoreCase = true) -> "720p"
                rawName.contains("480p", ignoreCase = true) ||
                rawName.contains("480", ignoreCase = true) ||
                rawName.contains("SD", ignoreCase = true) -> "480p"
                rawName.contains("HD", ignoreCase = true) -> "HD"
                // Reached only when no resolution, SD or HD marker matched, so "HD BluRay" is
                // labelled "HD" while getQualityScore gives it 4.
                rawName.contains("BluRay", ignoreCase = true) ||
                rawName.contains("Blu-Ray", ignoreCase = true) ||
                rawName.contains("WEB-DL", ignoreCase = true) ||
                rawName.contains("WEBDL", ignoreCase = true) -> "1080p"
                else -> "HD"
            }
        }

        /**
         * Unlike getQualityLabel, BluRay and WEB-DL markers score 4 before any HD or SD test. A
         * name with no marker scores 1 even though its label is "HD".
         */
        private fun getQualityScore(rawName: String): Int {
            return when {
                rawName.contains("4K", ignoreCase = true) ||
                rawName.contains("UHD", ignoreCase = true) ||
                rawName.contains("2160", ignoreCase = true) -> 5
                rawName.contains("1080p", ignoreCase = true) ||
                rawName.contains("1080", ignoreCase = true) ||
                rawName.contains("FHD", ignoreCase = true) ||
                rawName.contains("BluRay", ignoreCase = true) ||
                rawName.contains("Blu-Ray", ignoreCase = true) ||
                rawName.contains("WEB-DL", ignoreCase = true) ||
                rawName.contains("WEBDL", ignoreCase = true) -> 4
                rawName.contains("720p", ignoreCase = true) ||
                rawName.contains("720", ignoreCase = true) -> 3
                rawName.contains("HD", ignoreCase = true) -> 3
                rawName.contains("480p", ignoreCase = true) ||
                rawName.contains("480", ignoreCase = true) ||
                rawName.contains("SD", ignoreCase = true) -> 2
                else -> 1
            }
        }

        /**
         * For example, "CA - DisneyPLus 4K AI EN FR SP" gives label "4K" and score 5. A missing
         * name is treated as empty, so the label falls back to "HD" and the score to 1.
         */
        fun fromVodStream(stream: com.brivetor.xtreamplayer.api.VodStream): MovieVersion {
            val rawName = stream.name ?: ""
            // A missing stream id becomes -1. providerId is not set here, so it keeps its default
            // of 0.
            return MovieVersion(
                streamId = stream.streamId ?: -1,
                providerName = rawName,
                containerExtension = stream.containerExtension,
                countryCode = extractCountryCode(rawName),
                qualityLabel = getQualityLabel(MovieRepository.qualityMarkers(rawName)),
                qualityScore = getQualityScore(rawName),
                streamIcon = stream.streamIcon
            )
        }
    }
}
