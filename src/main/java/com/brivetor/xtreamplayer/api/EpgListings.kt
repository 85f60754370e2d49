package com.brivetor.xtreamplayer.api

import com.google.gson.annotations.SerializedName

/**
 * The reply of the Xtream get_short_epg and get_simple_data_table actions.
 */
data class EpgListings(
    @SerializedName("epg_listings") val epgListings: List<EpgListing>?
)
