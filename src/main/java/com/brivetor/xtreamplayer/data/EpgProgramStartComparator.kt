/*
 * Orders EPG program entities by their start timestamp, earliest first.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.EpgProgramEntity

class EpgProgramStartComparator : Comparator<EpgProgramEntity> {
    override fun compare(a: EpgProgramEntity, b: EpgProgramEntity): Int =
        compareValues(a.startTimestamp, b.startTimestamp)
}
