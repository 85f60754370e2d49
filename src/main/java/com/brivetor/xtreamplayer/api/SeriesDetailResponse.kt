package com.brivetor.xtreamplayer.api

/**
 * The Xtream get_series_info reply: seasons, the series info, and episodes keyed by season number.
 */
data class SeriesDetailResponse(
    val seasons: List<SeasonInfo>?,
    val info: SeriesInfo?,
    val episodes: Map<String, List<EpisodeInfo>>?
)
