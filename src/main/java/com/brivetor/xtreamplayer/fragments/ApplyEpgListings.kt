/*
 * Writes loaded EPG listings for each stream id of a channel family into the shared session caches
 * and the EPG adapter. It then flags the cache dirty and schedules a disk save and a sticky-title
 * refresh.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

internal fun LiveTvFragment.applyEpgListings(
    familyStreamIds: List<Int>,
    channel: ConsolidatedChannel,
    epgListings: List<EpgListing>
) {
    if (!isAdded) return
    familyStreamIds.forEach { sid ->
        LiveTvFragment.sessionEpgByStreamId[sid] = epgListings
        // A stream that gains listings leaves the no-EPG set.
        LiveTvFragment.sessionNoEpgStreamIds.remove(sid)
        epgAdapter.setChannelEpg(sid, epgListings)
    }
    LiveTvFragment.epgDirty = true
    scheduleEpgDiskPersist()
    scheduleStickyTitlesUpdate()
    val currentStreamId = currentChannel?.primaryStream?.streamId
    val loadedStreamId = if (channel.isPlayable()) channel.primaryStream?.streamId else null
    // The comparison result is not used further
    currentStreamId == loadedStreamId
}
