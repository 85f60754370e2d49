package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpgListing

/** EPG listing sort by start time; listings without one go last */
class EpgStartTimeComparator : Comparator<EpgListing> {
    override fun compare(a: EpgListing, b: EpgListing): Int {
        // A missing start becomes Long.MAX_VALUE, so two missing starts compare equal.
        val ta = a.startTimestamp ?: Long.MAX_VALUE
        val tb = b.startTimestamp ?: Long.MAX_VALUE
        return ta.compareTo(tb)
    }
}
