/*
 * Orders episode records by episodeNum; compareValues puts null numbers first.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpisodeInfo

class EpisodeNumComparator<T : EpisodeInfo> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(a.episodeNum, b.episodeNum)
}
