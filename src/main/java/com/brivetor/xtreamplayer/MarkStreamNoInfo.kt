package com.brivetor.xtreamplayer

/**
 * Only the adapter row changes; the program info display is untouched.
 */
private fun LiveTvActivity.markStreamNoInfo(streamId: Int) {
    // Mark the EPG adapter to show "No Info" for this stream
    epgAdapter.clearChannelEpg(streamId)
}
