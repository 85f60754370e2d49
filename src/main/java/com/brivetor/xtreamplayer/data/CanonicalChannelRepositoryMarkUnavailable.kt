/*
 * Marks one chunk of channel ids unavailable through a single DAO batch call stamped with the
 * given time.
 */
package com.brivetor.xtreamplayer.data

import com.brivetor.xtreamplayer.database.CanonicalChannelMasterDao

private suspend fun markUnavailableChunk(dao: CanonicalChannelMasterDao, chunk: List<Int>, now: Long) {
    dao.markUnavailableBatch(chunk, now)
}
