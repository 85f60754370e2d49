/*
 * Loads EPG data for each channel of a batch, one after another in list order.
 */
package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

internal suspend fun loadEpgForBatch(
    batch: List<ConsolidatedChannel>,
    activity: LiveTvActivity
) {
    batch.forEach { activity.loadEpgForConsolidatedChannelSuspend(it) }
}
