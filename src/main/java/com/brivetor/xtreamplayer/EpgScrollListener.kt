/*
 * Mirrors vertical scrolling of the EPG list onto the channel-name list, working with
 * ChannelScrollListener through the same two shared flags.
 */
package com.brivetor.xtreamplayer

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class EpgScrollListener(
    private val isScrollingFromChannel: Ref.BooleanRef,
    private val isScrollingFromEpg: Ref.BooleanRef,
    private val activity: LiveTvActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!isScrollingFromChannel.element) {
            // The flag stays set around scrollBy, so the channel listener sees it when this scroll
            // reaches it and does not scroll the EPG back.
            isScrollingFromEpg.element = true
            activity.channelNamesRecyclerView.scrollBy(0, dy)
            isScrollingFromEpg.element = false
        }
    }
}
