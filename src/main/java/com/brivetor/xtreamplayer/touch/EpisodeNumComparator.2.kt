/*
 * Orders episodes by episode number; a null episode or null number sorts before any set number.
 */
package com.brivetor.xtreamplayer.touch

import com.brivetor.xtreamplayer.api.EpisodeInfo

class EpisodeNumComparator : Comparator<EpisodeInfo?> {
    override fun compare(
        o1: EpisodeInfo?,
        o2: EpisodeInfo?
    ): Int {
        // sort episodes by episode number
        return compareValues(o1?.episodeNum, o2?.episodeNum)
    }
}
