/*
 * Orders consolidated channels by their name in natural ascending order, for use by sorting calls.
 */
package com.brivetor.xtreamplayer.fragments

import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

internal class ChannelNameComparator : Comparator<ConsolidatedChannel> {
    override fun compare(c1: ConsolidatedChannel, c2: ConsolidatedChannel): Int =
        compareValues(c1.name, c2.name)
}
