/*
 * Pairs a channel with its guide listings, a load state starting at AWAITING_INFO, and a filtered
 * subset of listings.
 */
package com.brivetor.xtreamplayer.adapters

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

data class ChannelWithEpg(
    val channel: ConsolidatedChannel,
    var programs: List<EpgListing> = emptyList(),
    var epgState: EpgState = EpgState.AWAITING_INFO,
    var filteredPrograms: List<EpgListing> = emptyList()
)
