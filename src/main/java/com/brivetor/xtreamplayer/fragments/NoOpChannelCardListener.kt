package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.adapters.ChannelCardAdapter

/** Click handler for channel cards in the carousels that does nothing. */
internal object NoOpChannelCardListener : (ChannelCardAdapter.ChannelCardItem) -> Unit {
    /**
     * One shared instance; the clicked item is ignored.
     */
    override fun invoke(item: ChannelCardAdapter.ChannelCardItem) { /* no-op */ }
}
