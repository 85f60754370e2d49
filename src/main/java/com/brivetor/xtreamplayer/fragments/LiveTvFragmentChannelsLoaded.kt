/*
 * Applies a freshly loaded channel list to the live TV screen: it fills both adapters, records
 * what was loaded, starts building the EPG index, and then picks a channel to show. A pending
 * restore is matched by stream id first, then by name. On a match, the pending state is cleared,
 * the channel is marked as playing, and the three lists are scrolled to it. Without a match, the
 * first channel feeds the hero card, but only if nothing is playing yet. Fullscreen or preview
 * playback is posted 400 ms later, and each delayed helper checks attachment and visibility again
 * before acting.
 */
package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log

import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel

import kotlinx.coroutines.CoroutineScope

internal class LiveTvFragmentChannelsLoaded(
    private val fragment: LiveTvFragment,
    private val channels: List<ConsolidatedChannel>,
    private val preloadedEpg: Map<Int, List<EpgListing>>,
    private val cacheKey: String,
    private val context: Context
)
{

    suspend operator fun invoke(scope: CoroutineScope)
    {
        // Stops when the fragment is detached, so no adapter or view of it is touched.
        if (!fragment.isAdded) return

        // An empty list clears both adapters and returns here, so the later channels[0] is never
        // reached with an empty list.
        if (channels.isEmpty()) {
            fragment.channelNameAdapter.setChannels(emptyList())
            fragment.epgAdapter.setChannels(emptyList())
            return
        }

        fragment.channelNameAdapter.setChannels(channels)
        fragment.epgAdapter.setChannelsWithEpg(channels, preloadedEpg)
        fragment.scheduleStickyTitlesUpdate()

        // Records the cache key as the last loaded category and clears the country code.
        fragment.lastLoadedCategoryId = cacheKey
        fragment.lastLoadedCountryCode = null
        fragment.ensureEpgIndexAsync(context)

        val streamId = fragment.pendingRestoreStreamId
        val name = fragment.pendingRestoreChannelName
        val restoredIdx = when
        {
            // Stream id takes precedence and only matches playable channels, while the name
            // fallback takes the first exact match; for example, with streamId null and name "X",
            // the result is the index of the first channel named "X", and with neither set it is
            // -1.
            streamId != null -> channels.indexOfFirst { it.isPlayable() && it.primaryStream.streamId == streamId }
            !name.isNullOrBlank() -> channels.indexOfFirst { it.name == name }
            else -> -1
        }
        Log.d("LiveTvFragment_EPG", "Raw restore: restoredIdx=$restoredIdx")

        if (restoredIdx >= 0) {
            val restored = channels[restoredIdx]
            // The pending fields are cleared only on a match, so an unmatched restore stays
            // pending for a later load.
            fragment.pendingRestoreStreamId = null
            fragment.pendingRestoreChannelName = null
            fragment.pendingRestoreCategoryId = null
            fragment.updateHeroCardFromAdapter(restored)

            fragment.currentPlayingChannel = restored
            fragment.channelNameAdapter.setPlayingStreamId(restored.primaryStream.streamId)
            fragment.epgAdapter.setPlayingStreamId(restored.primaryStream.streamId)

            // Each scroll is posted to run after the current main-thread work, once the adapters
            // hold the new list.
            fragment.epgRecyclerView.post {
                scrollEpgTo(fragment, restoredIdx)
            }
            fragment.channelNamesRecyclerView.post {
                scrollChannelNamesTo(fragment, restoredIdx)
            }
            val catIdx = fragment.categoryAdapter.selectedPosition
            // The category list is scrolled only when a category is selected, because
            // selectedPosition is negative otherwise.
            if (catIdx >= 0)
            {
                fragment.categoriesRecyclerView.post {
                    scrollCategoriesTo(fragment, catIdx)
                }
            }
            // Auto-launch fullscreen if requested
            if (fragment.autoLaunchFullscreen) {
                // The flag is reset before posting so fullscreen launches only once per request.
                fragment.autoLaunchFullscreen = false
                fragment.handler.postDelayed({ openFullscreenIfVisible(fragment, restored) }, 400)
            } else if (fragment.player == null) {
                // Play preview of the restored channel and keep it visible in the list
                fragment.handler.postDelayed({ playPreviewAndEnsureVisible(fragment, restored) }, 400)
            }
        } else if (fragment.currentPlayingChannel == null) {
            // This branch runs only when nothing matched and nothing is playing yet; an already
            // playing channel is left untouched.
            val firstChannel = channels[0]
            fragment.updateHeroCardFromAdapter(firstChannel)
            if (fragment.autoLaunchFullscreen) {
                fragment.autoLaunchFullscreen = false
                fragment.handler.postDelayed({ openFullscreenOnVisible(fragment, firstChannel) }, 400)
            } else if (fragment.player == null) {
                // Auto-play first channel preview
                fragment.handler.postDelayed({ playPreviewIfIdle(fragment, firstChannel) }, 400)
            }
        }
    }

    companion object
    {
        private fun scrollChannelNamesTo(fragment: LiveTvFragment, idx: Int) = fragment.channelNamesRecyclerView.scrollToPosition(idx)
        private fun scrollCategoriesTo(fragment: LiveTvFragment, idx: Int) = fragment.categoriesRecyclerView.scrollToPosition(idx)
        private fun scrollEpgTo(fragment: LiveTvFragment, idx: Int) = fragment.epgRecyclerView.scrollToPosition(idx)
        // The player is checked again because something may have started playback during the 400
        // ms delay.
        private fun playPreviewIfIdle(fragment: LiveTvFragment, firstChannel: ConsolidatedChannel) = if (fragment.isAdded && fragment.isFragmentVisible && fragment.player == null)
            fragment.playChannelPreview(firstChannel) else Unit
        private fun openFullscreenOnVisible(fragment: LiveTvFragment, firstChannel: ConsolidatedChannel) = if (fragment.isAdded && fragment.isFragmentVisible)
            fragment.openFullscreenPlayer(firstChannel) else Unit
        // Like playPreviewIfIdle, but it also scrolls the lists so the playing channel stays
        // visible.
        private fun playPreviewAndEnsureVisible(fragment: LiveTvFragment, restored: ConsolidatedChannel) {
            if (!fragment.isAdded || !fragment.isFragmentVisible || fragment.player != null) return
            fragment.playChannelPreview(restored)
            fragment.ensurePlayingChannelVisible(false)
        }

        private fun openFullscreenIfVisible(fragment: LiveTvFragment, restored: ConsolidatedChannel)
        {
            if(fragment.isAdded && fragment.isFragmentVisible)
                fragment.openFullscreenPlayer(restored) else Unit
        }
    }
}
