/*
 * Fills the player's info card with EPG listings for a channel. It first resolves listings from
 * the channel's provider and EPG ids and, if that yields nothing, from the canonical channel
 * master row for the stream id. Each database or repository lookup runs on the IO dispatcher,
 * while card updates run back in the caller's context. Found listings go to populateInfoCard with
 * the current time in seconds. Otherwise, or on any exception, the stored listings and adapter are
 * cleared and "No program info" is shown.
 */
package com.brivetor.xtreamplayer

suspend fun FullscreenPlayerActivity.loadInfoCardEpg(channel: FullscreenPlayerActivity.ChannelInfo?, channelStreamId: Int?) {
        var listings = emptyList<com.brivetor.xtreamplayer.api.EpgListing>()
        try {
            val nowSec = System.currentTimeMillis() / 1000
            val providerEpgId = channel?.providerEpgChannelId
            val epgId = channel?.epgChannelId
            val channelName = channel?.name ?: ""
            // A null channel, or one with neither id, skips straight to the master-row fallback.
            if (providerEpgId != null || epgId != null) {
                // Marks a +1 channel when its name contains "+1" or its EPG id contains "plus1" in
                // any letter case.
                val isPlus1 = channelName.contains("+1") || (epgId?.contains("plus1", ignoreCase = true) == true)
                listings = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    com.brivetor.xtreamplayer.data.EpgRepository.resolveEpgForChannel(
                        this@loadInfoCardEpg, providerEpgId, epgId, isPlus1, channelName
                    )
                }
            }
            // Fall back to the canonical channel master entry when no listings were found
            if (listings.isEmpty()) {
                val db = com.brivetor.xtreamplayer.database.AppDatabase.getInstance(this@loadInfoCardEpg)
                val master = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    // With a null channelStreamId this throws once the first lookup comes back
                    // empty. The catch below then shows the no-info state.
                    db.canonicalChannelMasterDao().getByStreamId(channelStreamId!!)
                }
                if (master != null) {
                    val isPlus1 = master.canonicalName.contains("+1") || (master.epgChannelId?.contains("plus1", ignoreCase = true) == true)
                    listings = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                        com.brivetor.xtreamplayer.data.EpgRepository.resolveEpgForChannel(
                            this@loadInfoCardEpg, master.providerEpgChannelId, master.epgChannelId, isPlus1, master.canonicalName
                        )
                    }
                }
            }
            if (listings.isNotEmpty()) {
                populateInfoCard(listings, nowSec)
            } else {
                infoCardListings = emptyList()
                infoCardProgramAdapter.submitItems(emptyList())
                infoCardNowTitle.text = "No program info"
            }
        } catch (e: Exception) {
            android.util.Log.e("InfoCard", "Error loading EPG", e)
            infoCardListings = emptyList()
            infoCardProgramAdapter.submitItems(emptyList())
            infoCardNowTitle.text = "No program info"
        }
}
