/*
 * Matches a channel only when it is playable and its primary stream id is non-null and equal to
 * sid.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

class AddToWatchHistoryPredicate(private val sid: Int) : (ConsolidatedChannel) -> Boolean {
    override fun invoke(c: ConsolidatedChannel): Boolean {
        return c.isPlayable() && c.primaryStream.streamId != null && c.primaryStream.streamId == sid
    }
}
