package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.Tv24StreamMatchEntity

/**
 * With order ["FHD","HD"], FHD ranks 0, HD ranks 1 and anything else ranks 99.
 */
internal class QualityRankSelector(private val qualityOrder: List<String>) : (Tv24StreamMatchEntity) -> Comparable<*> {
    // Qualities not in the order list sort last
    override fun invoke(it: Tv24StreamMatchEntity): Int {
        val index = qualityOrder.indexOf(it.quality)
        return if (index >= 0) index else 99
    }
}
