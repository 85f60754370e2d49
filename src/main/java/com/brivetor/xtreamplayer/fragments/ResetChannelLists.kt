package com.brivetor.xtreamplayer.fragments

/** Clears the channel and EPG lists. */
internal fun LiveTvFragment.resetChannelLists() {
    // Does nothing once the fragment is detached.
    if (!isAdded) return
    channelNameAdapter.setChannels(emptyList())
    epgAdapter.setChannels(emptyList())
}
