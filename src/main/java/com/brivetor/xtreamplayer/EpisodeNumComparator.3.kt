/*
 * Gives an ascending episode-number ordering for any list whose items are EpisodeInfo at runtime.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpisodeInfo

/** Orders episodes by episode number. */
class EpisodeNumComparator<T> : Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                // Items that are not EpisodeInfo make this cast throw ClassCastException.
                val a = (o1 as EpisodeInfo).episodeNum
                val b = (o2 as EpisodeInfo).episodeNum
                return compareValues(a, b)
            }
        }
