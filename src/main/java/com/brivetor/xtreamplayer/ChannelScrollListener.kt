/*
 * Mirrors vertical scrolling of the channel-name list onto the EPG list so both columns stay
 * aligned.
 */
package com.brivetor.xtreamplayer

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class ChannelScrollListener(
    private val isScrollingFromEpg: Ref.BooleanRef,
    private val isScrollingFromChannel: Ref.BooleanRef,
    private val activity: LiveTvActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Skipped while the EPG listener is driving the scroll, otherwise the two lists would keep
        // scrolling each other back and forth.
        if (!isScrollingFromEpg.element) {
            isScrollingFromChannel.element = true
            activity.epgRecyclerView.scrollBy(0, dy)
            isScrollingFromChannel.element = false
        }
    }
}
