package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpisodeInfo

// Holds the series id field and the nested data types that describe episode downloads,
// season download rows, and show versions.
class ShowDetailsActivity : BaseActivity() {
    /**
     * Holds 0 until something assigns it.
     */
    private var seriesId: Int = 0

    /**
     * providerId is 0 whenever a caller omits it.
     */
    data class ShowVersionOption(
        val seriesId: Int,
        val streamName: String,
        val countryCode: String?,
        val qualityLabel: String?,
        val providerId: Int = 0
    )

    // One downloadable episode entry from one provider version
    data class VersionEpisode(
        val seriesId: Int,
        val episodeStreamId: Int,
        val ext: String,
        val versionName: String
    )

    data class EpisodeDownloadOption(
        val seriesId: Int,
        val episodeStreamId: Int,
        val ext: String,
        val label: String
    )

    /**
     * Sealed, so a when expression over a row must cover both SeasonHeader and EpisodeItem or it
     * will not compile.
     */
    sealed class ShowDownloadRow {
        data class SeasonHeader(val seasonNumber: Int) : ShowDownloadRow()
        data class EpisodeItem(
            val seasonNumber: Int,
            val episodeNum: Int,
            val title: String,
            val episode: EpisodeInfo
        ) : ShowDownloadRow()
    }

}
