/*
 * Toggles a channel's favourite state, pushes the refreshed favourite names into both fragment
 * adapters, shows a toast and reloads the favourites list.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.widget.Toast
import com.brivetor.xtreamplayer.data.FavouriteRepository
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

suspend fun toggleFavouriteAndRefresh(
    ctx: Context,
    channel: ConsolidatedChannel,
    fragment: LiveTvFragment
) {
    FavouriteRepository.toggleFavourite(ctx, channel.name)
    // Read after the toggle so both adapters see the updated set.
    val newFavs = FavouriteRepository.getFavouriteNames()
    fragment.epgAdapter.setFavouriteNames(newFavs)
    fragment.channelNameAdapter.setFavouriteNames(newFavs)
    Toast.makeText(ctx, "${channel.name} removed from Favourites", Toast.LENGTH_SHORT).show()
    fragment.loadFavouriteChannels()
}
