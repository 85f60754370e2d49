/*
 * Orders EpisodeInfo values by ascending episode number using compareValues.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.EpisodeInfo

class EpisodeNumComparator : Comparator<EpisodeInfo> {
    override fun compare(a: EpisodeInfo, b: EpisodeInfo): Int {
        return compareValues(a.episodeNum, b.episodeNum)
    }
}
