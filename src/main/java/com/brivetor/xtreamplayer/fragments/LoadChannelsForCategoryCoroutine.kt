package com.brivetor.xtreamplayer.fragments

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.MainContainerActivity
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Returns false when reading a lateinit property throws because it has not been assigned yet.
private inline fun isLateinitSet(read: () -> Any?): Boolean =
	try {
		read()
		true
	} catch (e: UninitializedPropertyAccessException) {
		false
	}

internal fun LiveTvFragment.loadChannelsForCategoryCoroutine(
	favChannels: List<ConsolidatedChannel>,
	favEpgData: Map<Int, List<EpgListing>>,
	channelId: String,
	countryCode: String,
	context: Context,
) {
	// isAdded check ensures we only touch the adapter after the fragment is properly attached.
	if (!isAdded) return

	if (favChannels.isNotEmpty()) {
		channelNameAdapter.setChannels(favChannels)
		epgAdapter.setChannelsWithEpg(favChannels, favEpgData)
		scheduleStickyTitlesUpdate()
		lastLoadedCategoryId = channelId
		lastLoadedCountryCode = countryCode
		val playingId = currentPlayingChannel?.primaryStream?.streamId
		channelNameAdapter.setPlayingStreamId(playingId)
		epgAdapter.setPlayingStreamId(playingId)
		// EPG data arrived — cancel the spinner timeout and hide the spinner.
		if (favEpgData.isNotEmpty() && isLateinitSet { epgTimelineSpinner }) {
			// This removes only callbacks posted with this same token. Other delayed tasks on the
			// handler still run.
			handler.removeCallbacksAndMessages("epgSpinnerTimeout")
			epgTimelineSpinner.visibility = View.GONE
		}
		// Update the in-memory cache
		if (isLateinitSet { categoryAdapter }) {
			val adapter = categoryAdapter
			val cachedSections = adapter.getSections()
			// The cache is written only when category sections exist.
			if (cachedSections.isNotEmpty()) {
				val cacheState = LiveTvFragment.Companion.CachedLiveTvState(
					sections = cachedSections,
					allCategoryNames = allCategoryNames,
					categoryNameToId = supplementalNameToId.toMap(),
					hasPayPerView = allCategoryNames.contains("Pay Per View"),
					locationCountryCodeToSectionName = mapOf("Favourites" to "FAVOURITES"),
					lastLoadedCategoryId = channelId,
					lastLoadedCountryCode = countryCode,
					lastLoadedChannels = favChannels,
				)
				LiveTvFragment.cachedState = cacheState
				// This is tied to the view lifecycle, so the apply is cancelled if the view is
				// destroyed first.
				viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
					ensureCachedStateApplied(cacheState)
				}
			}
		}

		// Prime the EpgSearchIndex in the background.
		ensureEpgIndexAsync(context)

		// Signal that Live TV content is now ready so MainContainerActivity can start
		// loading VOD/series data.
		(activity as? MainContainerActivity)?.startDeferredVodLoading()

		// If Search passed a pending channel to scroll to, do it now that channels are loaded
		val pendingName = pendingScrollToChannel
		if (pendingName != null) {
			// Both pending flags are consumed before the lookup. A name that is not found falls
			// through to the restore path, and no fullscreen request is carried over.
			pendingScrollToChannel = null
			val autoFullscreen = pendingFullscreenAfterTune
			pendingFullscreenAfterTune = false
			val index = favChannels.indexOfFirst { it.name == pendingName }
			if (index >= 0) {
				epgRecyclerView.scrollToPosition(index)
				channelNamesRecyclerView.scrollToPosition(index)
				val targetChannel = favChannels[index]
				updateHeroCardFromAdapter(targetChannel)
				currentPlayingChannel = targetChannel
				// - fragment visible + no player: start preview with a delay, then open
				//   fullscreen after the preview starts if autoFullscreen was set.
				// - fragment visible + player exists + autoFullscreen: open fullscreen.
				// - fragment visible + player exists + NOT autoFullscreen: just update hero card.
				val visible = isFragmentVisible && !isHidden
				if (visible) {
					if (player == null) {
						// No player yet — give the layout pass time before starting the preview.
						handler.postDelayed({
							// The fragment can detach or be hidden during the delay, so this is
							// checked again before playing.
							if (isAdded && isFragmentVisible) {
								playChannelPreview(targetChannel)
								if (autoFullscreen) {
									// Fullscreen opens about 900 ms after this load: 400 ms before
									// the preview, then 500 ms after it starts.
									handler.postDelayed({
										if (isAdded) {
											openFullscreenPlayer(targetChannel)
										}
									}, 500)
								}
							}
						}, 400)
					} else if (autoFullscreen) {
						// Player already running — open fullscreen shortly.
						handler.postDelayed({
							if (isAdded) {
								openFullscreenPlayer(targetChannel)
							}
						}, 300)
					}
					// If player != null and NOT autoFullscreen: only the hero card update above is
					// needed — the already-running preview keeps playing without interruption.
				}
				// Focus the current program in the matched row after the hero card update settles.
				handler.postDelayed({
					// This runs whether or not the fragment is visible.
					if (isAdded) {
						focusCurrentProgramInRow(index)
					}
				}, 300)
				// This return skips restore and first-channel auto-select, so the pending restore
				// fields stay set for a later load.
				return
			}
		}

		// Restore last-watched channel state.
		// Match by streamId first (most reliable — always unique), then fall back to name.
		val index = pendingRestoreStreamId?.let { streamId ->
			favChannels.indexOfFirst { it.isPlayable() && it.primaryStream.streamId == streamId }
				.also { idx ->
					Log.d("LiveTvFragment_EPG", "Restore: looking for streamId=$streamId in ${favChannels.size} channels → index=$idx")
				}
				.takeIf { it >= 0 }
		} ?: pendingRestoreChannelName?.takeIf { it.isNotBlank() }?.let { name ->
			favChannels.indexOfFirst { it.name == name }
				.also { idx -> Log.d("LiveTvFragment_EPG", "Restore: looking for name=$name → index=$idx") }
		} ?: -1
		// pendingRestoreChannelName is tried when pendingRestoreStreamId is null or its lookup
		// misses. A name lookup that misses yields -1, which is used as the index.
		if (index >= 0) {
			val targetChannel = favChannels[index]
			Log.d("LiveTvFragment_EPG", "Restore: found channel '${targetChannel.name}' at index=$index, starting preview")
			// The restore fields are cleared only on a match. On a miss they survive, so a later
			// category load can still restore.
			pendingRestoreStreamId = null
			pendingRestoreChannelName = null
			pendingRestoreCategoryId = null
			epgRecyclerView.scrollToPosition(index)
			channelNamesRecyclerView.scrollToPosition(index)
			updateHeroCardFromAdapter(targetChannel)
			currentPlayingChannel = targetChannel
			channelNameAdapter.setPlayingStreamId(targetChannel.primaryStream.streamId)
			epgAdapter.setPlayingStreamId(targetChannel.primaryStream.streamId)
			if (isFragmentVisible && !isHidden) {
				if (autoLaunchFullscreen) {
					// Skip preview, open fullscreen directly.
					autoLaunchFullscreen = false
					handler.postDelayed({
						if (isAdded && isFragmentVisible) {
							openFullscreenPlayer(targetChannel)
						}
					}, 350)
				} else if (player == null) {
					// No player yet — give the layout pass time, then start preview
					// on the channel we found.
					handler.postDelayed({
						if (isAdded && isFragmentVisible) {
							playChannelPreview(targetChannel)
							ensurePlayingChannelVisible(false)
						}
					}, 350)
				} else {
					// Player already running — safe to update EPG sidebar directly.
					ensurePlayingChannelVisible(false)
				}
			} else {
				// Fragment not visible: store as pending so the preview starts when it becomes visible.
				pendingPreviewChannel = targetChannel
			}
			return
		}
		Log.d("LiveTvFragment_EPG", "Restore: no match found (pendingRestoreStreamId=$pendingRestoreStreamId, pendingRestoreChannelName=$pendingRestoreChannelName)")
		// Auto-select and update hero card for the first channel when nothing is playing.
		if (currentPlayingChannel == null && favChannels.isNotEmpty()) {
			val firstChannel = favChannels[0]
			updateHeroCardFromAdapter(firstChannel)
			if (isFragmentVisible && !isHidden) {
				handler.postDelayed({
					// This is skipped if a channel was selected during the delay, so that choice
					// is not overridden.
					if (isAdded && isFragmentVisible && currentPlayingChannel == null) {
						playChannelPreview(firstChannel)
					}
				}, 400)
			} else {
				// Nothing is playing yet, so the preview is deferred until the fragment is shown.
				pendingPreviewChannel = firstChannel
			}
		}
	} else {
		// An empty list only clears the adapters. The last-loaded ids, cache and restore fields
		// are left as they were.
		Log.w("LiveTvFragment_EPG", "No channels found for category '$channelId'")
		// Clear adapters so stale content doesn't show when category has no channels
		channelNameAdapter.setChannels(emptyList())
		epgAdapter.setChannels(emptyList())
	}
}
