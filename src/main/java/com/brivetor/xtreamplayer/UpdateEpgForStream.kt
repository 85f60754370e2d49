package com.brivetor.xtreamplayer

import com.brivetor.xtreamplayer.api.EpgListing

private fun LiveTvActivity.updateEpgForStream(streamId: Int, epgListings: List<EpgListing>) {
    // Update the EPG adapter with fetched data
    epgAdapter.setChannelEpg(streamId, epgListings)
    
    // If this is the currently playing channel, update the program info
    if (currentChannel?.primaryStream?.streamId == streamId) {
        // Find the currently airing program
        val currentTime = System.currentTimeMillis() / 1000
        // Listings use Unix seconds, hence the division by 1000; if listings overlap, the first in
        // list order wins.
        val currentProgram = epgListings.find { 
            val startTime = it.startTimestamp ?: 0L
            val endTime = it.stopTimestamp ?: 0L
            currentTime >= startTime && currentTime < endTime
        }
        
        if (currentProgram != null) {
            updateProgramInfo(currentProgram)
        }
    }
}
