/*
 * Orders episodes by ascending episode number and places episodes with no number last.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpisodeInfo

private class EpisodeNumComparator : Comparator<EpisodeInfo> {
    override fun compare(o1: EpisodeInfo, o2: EpisodeInfo): Int {
        // A null becomes Int.MAX_VALUE, so comparing episode 3 with a null gives a negative
        // result.
        return (o1.episodeNum ?: Int.MAX_VALUE).compareTo(o2.episodeNum ?: Int.MAX_VALUE)
    }
}
