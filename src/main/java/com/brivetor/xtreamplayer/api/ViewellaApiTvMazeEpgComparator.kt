package com.brivetor.xtreamplayer.api

import java.util.Comparator

/**
 * Orders EPG listings by their start timestamp.
 */
class ViewellaApiTvMazeEpgComparator : Comparator<EpgListing> {
    /**
     * Ascending by start; equal starts return 0.
     */
    override fun compare(a: EpgListing, b: EpgListing): Int = compareValues(a.startTimestamp, b.startTimestamp)
}
