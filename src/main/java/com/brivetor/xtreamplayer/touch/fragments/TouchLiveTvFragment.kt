/*
 * Drives a live TV screen. Providers and their categories feed a chip row, a chip loads its
 * channels into TouchChannelAdapter, and a selected channel plays in an embedded ExoPlayer preview
 * that can take over the screen. Async work runs in the view lifecycle scope, and each result is
 * checked against binding and the current selection, since the view may be gone or a newer choice
 * made. A main-thread handler carries the delayed work (hiding full-screen controls, the EPG
 * refresh chain, scrolling and restarting the preview), and listener and runnable objects reach
 * the fragment through the static entry points in the companion. The player is released on stop,
 * on hide and when the view is destroyed, while currentChannel survives so playback can be started
 * again.
 */
package com.brivetor.xtreamplayer.touch.fragments

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.brivetor.xtreamplayer.LiveTvSettingsActivity
import com.brivetor.xtreamplayer.api.Category
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.data.ChannelRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.FavouriteRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.database.EpgProgramEntity
import com.brivetor.xtreamplayer.databinding.FragmentTouchLiveTvBinding
import com.brivetor.xtreamplayer.utils.ConsolidatedChannel
import com.brivetor.xtreamplayer.utils.ParentalControlHelper
import com.brivetor.xtreamplayer.utils.StreamFormatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The phone's Live TV tab (the default tab of TouchMainActivity): a provider spinner, category
 * chips, the channel list with now/next and an expandable programme row, and a preview player
 * that goes full screen in place (button, or turning the phone to landscape) with its own
 * controls overlay and an audio-track dialog.
 */
class TouchLiveTvFragment : Fragment() {

    /**
     * Static entry points through which the separate listener and runnable classes reach the
     * fragment's internal methods, plus the shared timing constants.
     */
    companion object {
        private const val TAG = "TouchLiveTv"
        /**
         * Sentinel id of the Favourites chip; loadChannels treats it as a request for the
         * favourite list rather than a provider category.
         */
        private const val FAVOURITES = "__favourites__"
        /**
         * Delay before the full-screen controls hide again, after they are shown or after a dialog
         * closes.
         */
        private const val CONTROLS_HIDE_MS = 4_000L
        /**
         * Interval between now/next refreshes; refreshNowNext reposts itself with it after each
         * completed run.
         */
        private const val EPG_REFRESH_MS = 60_000L

        // Entry points of LiveTvClickListener (kinds 0-3).
        @JvmStatic
        fun onPrimaryClick(fragment: TouchLiveTvFragment, view: View) = fragment.enterFullscreen(true)

        @JvmStatic
        fun onSecondaryClick(fragment: TouchLiveTvFragment, view: View) = fragment.exitFullscreen(true)

        @JvmStatic
        fun onTertiaryClick(fragment: TouchLiveTvFragment, view: View) = fragment.showFsSettingsDialog()

        /** A tap on the picture toggles the full-screen controls, or opens full screen from the preview. */
        @JvmStatic
        fun onDefaultClick(fragment: TouchLiveTvFragment, view: View) {
            // In preview mode the first tap goes straight to full screen with the orientation
            // locked to landscape. Once in full screen, taps only show or hide the overlay.
            if (fragment.isFullscreen) fragment.toggleFsControls() else fragment.enterFullscreen(true)
        }

        // Entry points of LiveTvRunnable (kinds 0-3).
        @JvmStatic
        fun runPrimaryTask(fragment: TouchLiveTvFragment) = fragment.hideFsControls()

        @JvmStatic
        fun runSecondaryTask(fragment: TouchLiveTvFragment) = fragment.refreshNowNext()

        @JvmStatic
        fun runTertiaryTask(fragment: TouchLiveTvFragment) = fragment.scrollToPlayingChannel()

        @JvmStatic
        fun runDefaultTask(fragment: TouchLiveTvFragment) = fragment.restartPreview()

        /** LiveTvDismissListener: once a dialog closes, the full-screen controls hide again after a while. */
        @JvmStatic
        fun onDialogDismiss(fragment: TouchLiveTvFragment, dialog: DialogInterface) = fragment.scheduleHideControls()

        /** A category chip was tapped: its category's channels are loaded. */
        @JvmStatic
        fun handleTabLongPress(fragment: TouchLiveTvFragment, chip: Chip, categoryId: String, view: View) {
            // Checking the chip inside the single-selection group unchecks the previous chip
            // before the channel load starts.
            chip.isChecked = true
            fragment.loadChannels(categoryId)
        }

        /** SettingsDialogClickListener kind 1: the long-press menu of a channel. */
        @JvmStatic
        fun onChannelDialogClick(fragment: TouchLiveTvFragment, channel: ConsolidatedChannel, dialog: DialogInterface, which: Int) {
            // Index 0 matches the first item built in showChannelDialog; any other index toggles
            // the favourite.
            dialog.dismiss()
            when (which) {
                0 -> {
                    fragment.playChannel(channel)
                    fragment.enterFullscreen(true)
                }
                else -> fragment.toggleFavourite(channel)
            }
        }

        /** SettingsDialogClickListener kind 0: picks an audio track of the full-screen player. */
        @JvmStatic
        fun onSettingsOptionClick(player: ExoPlayer, groups: List<*>, dialog: DialogInterface, which: Int) {
            // An out-of-range index, or an entry that is not a track group, leaves the selection
            // unchanged and only closes the dialog.
            val group = groups.getOrNull(which) as? Tracks.Group
            if (group != null) {
                // The override forces the first track of the chosen audio group and replaces any
                // earlier audio override; other track types keep their selection.
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                    .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, 0))
                    .build()
            }
            dialog.dismiss()
        }

        /** LiveTvTouchListener on the touch blocker: keeps touches from the player's own controller, passing taps on as clicks. */
        @JvmStatic
        fun onViewTouch(view: View, event: MotionEvent): Boolean {
            // Only lifting the finger counts as a click. Because every event is consumed, the
            // player view underneath never sees the touch.
            if (event.action == MotionEvent.ACTION_UP) view.performClick()
            return true
        }

        // Entry points of PreviewPlayerRunnable and DispatchRunnable, posted by the player listener.
        @JvmStatic
        fun runUrlCallback(fragment: TouchLiveTvFragment, player: ExoPlayer, url: String) = fragment.retryPlayback(player, url)

        @JvmStatic
        fun runUrlFallbackCallback(fragment: TouchLiveTvFragment, player: ExoPlayer, url: String) = fragment.retryPlayback(player, url)

        @JvmStatic
        fun runPlayerCallback(fragment: TouchLiveTvFragment, player: ExoPlayer) {
            // Playback reached READY on the current player, so the error budget starts over; a
            // callback from a released or replaced player changes nothing.
            if (fragment.player === player) fragment.errorRetries = 0
        }
    }

    /**
     * Null from onDestroyView until the next onCreateView; every coroutine and handler task checks
     * it again before touching views.
     */
    private var binding: FragmentTouchLiveTvBinding? = null
    /**
     * Main-thread handler for all delayed UI work; onDestroyView clears everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as fields so that removeCallbacks can cancel exactly these tasks when rescheduling.
     */
    private val hideControlsTask = LiveTvRunnable(this, 0)
    private val epgRefreshTask = LiveTvRunnable(this, 1)

    private var player: ExoPlayer? = null
    private var channelAdapter: TouchChannelAdapter? = null
    private var channels: List<ConsolidatedChannel> = emptyList()
    /**
     * Per provider: the server id, then the display name and its filtered, ordered categories. The
     * spinner position indexes this list.
     */
    private var providerGroups: List<Pair<Int, Pair<String, List<Category>>>> = emptyList()
    /**
     * Server id of the shown provider; 0 when there is none.
     */
    private var selectedServerId = 0
    /**
     * -1 means no provider is shown yet, so the first showProvider call always builds chips.
     */
    private var shownProviderIndex = -1
    private var selectedCategoryId: String? = null
    /**
     * Outlives the player: releasing the preview keeps this value, so restartPreview can play the
     * same channel again.
     */
    private var currentChannel: ConsolidatedChannel? = null
    /**
     * Playback error count for the current player: 0 and 1 choose which retry runs, and any higher
     * value gives up.
     */
    private var errorRetries = 0
    private var isFullscreen = false

    /**
     * Enabled only while in full screen, so Back then leaves full screen instead of the screen.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = exitFullscreen(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentTouchLiveTvBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // Registered with the view lifecycle owner, so the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        b.rvChannels.layoutManager = LinearLayoutManager(requireContext())
        // The built-in controller stays off; the fragment's own overlay and touch blocker handle
        // taps.
        b.previewPlayer.useController = false
        b.previewBtnFullscreen.setOnClickListener(LiveTvClickListener(this, 0))
        b.fsBtnBack.setOnClickListener(LiveTvClickListener(this, 1))
        b.fsBtnSettings.setOnClickListener(LiveTvClickListener(this, 2))
        b.previewTouchBlocker.setOnClickListener(LiveTvClickListener(this, 3))
        // The blocker consumes touches and turns each lift into a click, so its click listener set
        // above is what reacts.
        b.previewTouchBlocker.setOnTouchListener(LiveTvTouchListener())
        b.previewContainer.setOnClickListener(LiveTvClickListener(this, 3))
        b.categoryChips.isSingleSelection = true
        // Sets the starting visibilities for the non-full-screen state, with the back callback
        // disabled.
        applyFullscreenUi()
        // Opened while the phone is held sideways: the picture fills the screen at once.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) enterFullscreen(false)
        loadProviders()
    }

    // ── Providers and categories ─────────────────────────────────────────────────────────────

    private fun loadProviders() {
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            val groups = try {
                ChannelRepository.getRawCategoriesGroupedByProvider(ctx)
            } catch (e: Exception) {
                Log.e(TAG, "Error loading categories", e)
                // A failed load leaves no providers: the spinner hides, and showProvider(0) falls
                // back to the Favourites chip alone.
                emptyMap()
            }
            // Adult categories are dropped unless parental control allows them, and a cached
            // visibility map then decides which remain and in what order.
            val showAdult = ParentalControlHelper.shouldShowAdultCategory(ctx)
            providerGroups = groups.entries.map { (serverId, group) ->
                val visibility = ChannelRepository.getCachedCategoryVisibility(ctx, serverId)
                val cats = group.second.filter { showAdult || !ParentalControlHelper.isAdultCategoryName(it.categoryName) }
                val shown = if (visibility == null) cats else cats.filter { visibility[it.categoryId]?.isVisible == true }
                    .sortedBy { visibility[it.categoryId]?.sortOrder ?: Int.MAX_VALUE }
                serverId to (group.first to shown)
            }
            val b = binding ?: return@launch
            // The spinner only appears when there are at least two providers to choose from.
            b.providerSpinner.visibility = if (providerGroups.size > 1) View.VISIBLE else View.GONE
            b.providerSpinner.adapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, providerGroups.map { it.second.first })
            b.providerSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = showProvider(position)
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // Shows the first provider directly, without waiting for the spinner's callback.
            showProvider(0)
        }
    }

    /** Builds the chips of one provider, Favourites first, and opens its first category. */
    private fun showProvider(index: Int) {
        val b = binding ?: return
        // The spinner reports its first selection too, after the explicit first call.
        if (index == shownProviderIndex) return
        shownProviderIndex = index
        // An out-of-range index gives null, which leaves server id 0 and only the Favourites chip.
        val group = providerGroups.getOrNull(index)
        selectedServerId = group?.first ?: 0
        b.categoryChips.removeAllViews()
        // Chip entries are (id, label) pairs, with Favourites always first under the sentinel id.
        val entries = listOf(FAVOURITES to "Favourites") + group?.second?.second.orEmpty().map { it.categoryId to it.categoryName }
        var firstChip: Chip? = null
        for ((id, name) in entries) {
            val chip = Chip(requireContext()).apply {
                text = name
                isCheckable = true
            }
            chip.setOnClickListener(com.brivetor.xtreamplayer.fragments.MultiActionClickListener(this, chip, id, 5))
            b.categoryChips.addView(chip)
            // Remembers the first real category, so a provider opens on that category rather than
            // on Favourites.
            if (firstChip == null && id != FAVOURITES) firstChip = chip
        }
        // With no categories the Favourites chip is the starting chip; with no chips at all,
        // nothing loads.
        val start = firstChip ?: (b.categoryChips.getChildAt(0) as? Chip) ?: return
        // Simulates a tap, so the chip's click listener handles the start the same way as a user
        // tap.
        start.performClick()
    }

    // ── Channels ─────────────────────────────────────────────────────────────────────────────

    internal fun loadChannels(categoryId: String) {
        // Recorded before the async load, so a later call can supersede this one.
        selectedCategoryId = categoryId
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = try {
                if (categoryId == FAVOURITES) {
                    val ordered = FavouriteRepository.getOrderedFavouriteNames(ctx)
                    // Maps each favourite name to its position: [B, A] gives {B:0, A:1}, so the
                    // loaded channels come out as B then A whatever order the query returns.
                    val order = ordered.withIndex().associate { it.value to it.index }
                    // Channels that share a name across providers collapse to the first one.
                    ChannelRepository.getRawChannelsByNames(ctx, ordered.toSet()).distinctBy { it.name }.sortedBy { order[it.name] }
                } else {
                    // Non-favourite categories are scoped to the shown provider's server id.
                    ChannelRepository.getRawChannelsForCategory(ctx, categoryId, selectedServerId)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error loading channels for $categoryId", e)
                // A failed load shows an empty list rather than keeping the previous category's
                // channels.
                emptyList()
            }
            // A later chip tap wins over a slower earlier load.
            if (selectedCategoryId != categoryId || binding == null) return@launch
            showChannels(loaded)
        }
    }

    private fun showChannels(list: List<ConsolidatedChannel>) {
        val b = binding ?: return
        // Stored so that refreshNowNext and scrollToPlayingChannel work on the same list the
        // adapter shows.
        channels = list
        // The adapter is Java with raw function types, so the callbacks take Any? and cast.
        val adapter = TouchChannelAdapter(
            list.toMutableList(),
            { ch: Any? -> playChannel(ch as ConsolidatedChannel) },
            { ch: Any? -> playChannel(ch as ConsolidatedChannel); enterFullscreen(true) },
            { ch: Any?, onLoaded: Any? ->
                @Suppress("UNCHECKED_CAST")
                loadPrograms(ch as ConsolidatedChannel, onLoaded as (List<EpgProgramEntity>) -> Unit)
            },
            { ch: Any? -> showChannelDialog(ch as ConsolidatedChannel) }
        )
        // A new adapter for each list; the previous one is simply replaced.
        channelAdapter = adapter
        b.rvChannels.adapter = adapter
        // Keeps the playing highlight when switching categories while a channel plays.
        currentChannel?.let { adapter.setPlayingChannel(it.name) }
        // Queues the scroll to the playing channel (kind 2) to run after this call returns.
        handler.post(LiveTvRunnable(this, 2))
        // Starts the now/next chain for the new list, cancelling the pending refresh of the old
        // one.
        refreshNowNext()
        // Starts the preview with the first channel when nothing plays yet.
        if (currentChannel == null) list.firstOrNull { it.isPlayable() }?.let { playChannel(it) }
    }

    /**
     * The provider id comes first, then the general one, with blanks and a duplicate removed:
     * ("x", "x") gives ["x"] and ("", "y") gives ["y"].
     */
    private fun epgIdsOf(channel: ConsolidatedChannel): List<String> =
        listOfNotNull(channel.providerEpgChannelId, channel.epgChannelId).filter { it.isNotBlank() }.distinct()

    /** Listings of the first EPG id that has any, from now on; empty when none has. */
    private suspend fun listingsFor(channel: ConsolidatedChannel): List<EpgListing> {
        val ctx = context ?: return emptyList()
        // EPG timestamps are compared in seconds.
        val nowSec = System.currentTimeMillis() / 1000L
        for (id in epgIdsOf(channel)) {
            // Only running or upcoming programmes remain: with now at 1000, a programme ending at
            // 1000 is dropped and one ending at 1001 stays.
            val listings = EpgRepository.getProgramsAsListings(ctx, id).filter { it.stopTimestamp > nowSec }
            // Sorting by start puts the running programme, if there is one, first; callers take
            // index 0 as the "now" title.
            if (listings.isNotEmpty()) return listings.sortedBy { it.startTimestamp }
        }
        return emptyList()
    }

    private fun loadPrograms(channel: ConsolidatedChannel, onLoaded: (List<EpgProgramEntity>) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Listings are turned into entity objects for display only; channelId falls back to
            // the channel's own EPG id, or an empty string.
            val programs = listingsFor(channel).map {
                EpgProgramEntity(
                    channelId = it.channelId ?: channel.epgChannelId.orEmpty(),
                    title = it.title.orEmpty(),
                    description = it.description,
                    startTimestamp = it.startTimestamp,
                    endTimestamp = it.stopTimestamp,
                    category = null,
                    iconUrl = null,
                    startDate = null
                )
            }
            // Runs on the main thread of the lifecycle scope, so the callback can update rows
            // directly.
            onLoaded(programs)
        }
    }

    /** Now/next titles of the shown channels, refreshed every minute while the view exists. */
    internal fun refreshNowNext() {
        // Cancels the pending refresh so that only one refresh chain runs.
        handler.removeCallbacks(epgRefreshTask)
        // Captured so the result can be matched against the list still shown when loading ends.
        val shown = channels
        // With nothing shown, the chain stops until the next showChannels starts it again.
        if (binding == null || shown.isEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val map = HashMap<String, Pair<Any?, Any?>>()
            for (ch in shown) {
                val listings = listingsFor(ch)
                // Keyed by channel name: the first listing is "now" and the second "next", or null
                // when there is only one.
                if (listings.isNotEmpty()) map[ch.name] = Pair(listings[0].title, listings.getOrNull(1)?.title)
            }
            // Identity check: a category switch during the load replaces channels, so these
            // results are discarded and the new list's own refresh takes over.
            if (binding == null || channels !== shown) return@launch
            channelAdapter?.updateEpg(map)
            updateFsInfo()
            // Only a completed refresh schedules the next one, a minute later.
            handler.postDelayed(epgRefreshTask, EPG_REFRESH_MS)
        }
    }

    internal fun scrollToPlayingChannel() {
        val name = currentChannel?.name ?: return
        // Matched by name, because the playing channel may have come from another category's list.
        val index = channels.indexOfFirst { it.name == name }
        // When the playing channel is not in this list, the scroll position stays where it is.
        if (index >= 0) binding?.rvChannels?.scrollToPosition(index)
    }

    private fun showChannelDialog(channel: ConsolidatedChannel) {
        // The menu text reflects the favourite state at the moment the menu opens.
        val isFavourite = channel.name in FavouriteRepository.getFavouriteNames()
        val items = arrayOf("Watch full screen", if (isFavourite) "Remove from Favourites" else "Add to Favourites")
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(channel.name)
            .setItems(items, SettingsDialogClickListener(this, 1, channel))
            .create()
        // Closing the dialog schedules the full-screen controls to hide again, as with the audio
        // dialog.
        dialog.setOnDismissListener(LiveTvDismissListener(this))
        dialog.show()
    }

    internal fun toggleFavourite(channel: ConsolidatedChannel) {
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            // The repository reports whether the name was added (true) or removed (false).
            val added = FavouriteRepository.toggleFavourite(ctx, channel.name)
            Toast.makeText(ctx, "${channel.name} " + if (added) "added to Favourites" else "removed from Favourites", Toast.LENGTH_SHORT).show()
            // While the Favourites list is shown, reloading it makes the change visible at once.
            if (selectedCategoryId == FAVOURITES) loadChannels(FAVOURITES)
        }
    }

    // ── Preview player ───────────────────────────────────────────────────────────────────────

    private fun streamUrlFor(streamId: Int): String? {
        val ctx = requireContext()
        // Uses the credentials of the provider that owns this stream id, otherwise those of the
        // active provider.
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(ctx, streamId) ?: ProviderCredentialCache.resolveActiveBlocking(ctx)
        val base = creds?.serverUrl?.trimEnd('/').orEmpty()
        // Without a server URL or a username no URL can be built, and the caller shows an error.
        if (base.isBlank() || creds?.username.isNullOrBlank()) return null
        // Example: a server URL ending in "/", user "u", password "p", stream id 42 and preferred
        // ext "ts" give "<server>/live/u/p/42.ts"; trimming the slash avoids a double slash.
        return "$base/live/${creds!!.username}/${creds.password}/$streamId.${StreamFormatManager.getPreferredExt(ctx, streamId)}"
    }

    internal fun playChannel(channel: ConsolidatedChannel) {
        // Unplayable channels are refused with a message, but the message is shown only while
        // attached, since requireContext throws otherwise.
        if (!isAdded || !channel.isPlayable()) {
            if (isAdded) Toast.makeText(requireContext(), "Channel not available with your current providers", Toast.LENGTH_SHORT).show()
            return
        }
        val b = binding ?: return
        // The playing channel is tapped again: it keeps playing.
        if (currentChannel?.name == channel.name && player != null) return
        currentChannel = channel
        channelAdapter?.setPlayingChannel(channel.name)
        b.previewChannelName.text = channel.name
        updateFsInfo()
        // A channel without a primary stream id stays selected, but nothing plays.
        val streamId = channel.primaryStream.streamId ?: return
        val url = streamUrlFor(streamId)
        if (url == null) {
            Toast.makeText(requireContext(), "Cannot open player: provider not available", Toast.LENGTH_SHORT).show()
            return
        }
        startPlayer(url)
    }

    private fun startPlayer(url: String) {
        val b = binding ?: return
        // Only one player exists at a time: the old one is stopped and released before the new one
        // is built.
        releasePlayer()
        val ctx = requireContext()
        // Uses the configured playback user agent and connect and read timeouts of 18 and 25
        // seconds, and allows redirects between http and https.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(LiveTvSettingsActivity.getPlaybackUserAgent(ctx))
            .setConnectTimeoutMs(18_000)
            .setReadTimeoutMs(25_000)
            .setAllowCrossProtocolRedirects(true)
        val newPlayer = ExoPlayer.Builder(ctx)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(ctx, httpFactory)))
            .build()
        // Each new player starts with a fresh error budget.
        errorRetries = 0
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // Readiness is posted to the main handler; the callback resets the retry count
                // only while this player is still the current one.
                if (state == Player.STATE_READY) handler.post(DispatchRunnable(this@TouchLiveTvFragment, 1, newPlayer))
            }

            // One retry of the same URL, then one with the other container (ts <-> m3u8).
            override fun onPlayerError(error: PlaybackException) {
                Log.e(TAG, "Preview playback error", error)
                // Retries use the URL that actually failed, which after a fallback is the switched
                // one; url is used when no media item is set.
                val failed = newPlayer.currentMediaItem?.localConfiguration?.uri?.toString() ?: url
                // Post-increment: the first error sees 0 and retries the same URL after 1.5 s. The
                // second sees 1 and tries the other container. Later errors show a message, and
                // reaching READY resets the count.
                when (errorRetries++) {
                    0 -> handler.postDelayed(PreviewPlayerRunnable(this@TouchLiveTvFragment, newPlayer, failed, 0), 1_500L)
                    1 -> handler.postDelayed(PreviewPlayerRunnable(this@TouchLiveTvFragment, newPlayer, fallbackUrl(failed), 1), 1_500L)
                    else -> context?.let { Toast.makeText(it, "Channel could not be played", Toast.LENGTH_SHORT).show() }
                }
            }
        })
        b.previewPlayer.player = newPlayer
        newPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        newPlayer.playWhenReady = true
        newPlayer.prepare()
        // Assigned last; retryPlayback and runPlayerCallback compare against this field to ignore
        // stale players.
        player = newPlayer
    }

    /**
     * Example: ".../42.m3u8" gives ".../42.ts" and ".../42.ts" gives ".../42.m3u8"; a URL with no
     * dot gets ".m3u8" appended to the whole string.
     */
    private fun fallbackUrl(url: String): String =
        if (url.endsWith(".m3u8")) url.removeSuffix(".m3u8") + ".ts" else url.substringBeforeLast('.') + ".m3u8"

    /** Replays [url] on [p] unless that player was released or replaced meanwhile. */
    internal fun retryPlayback(p: ExoPlayer, url: String) {
        // Also skipped once the view is gone, so no replay starts for a destroyed screen.
        if (player !== p || binding == null) return
        p.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        p.prepare()
        p.playWhenReady = true
    }

    /** Plays the current channel again, e.g. when the tab is shown again. */
    internal fun restartPreview() {
        val channel = currentChannel ?: return
        // Acts only when nothing plays and the fragment is attached and visible, so a repeated
        // post does not restart a running stream.
        if (player != null || !isAdded || isHidden) return
        // Cleared so that playChannel goes through its full selection path again, updating the
        // highlight and titles.
        currentChannel = null
        playChannel(channel)
    }

    private fun releasePlayer() {
        player?.let {
            it.stop()
            it.release()
        }
        // Detaches the released player from the view.
        binding?.previewPlayer?.player = null
        player = null
    }

    // ── Full screen ──────────────────────────────────────────────────────────────────────────

    internal fun enterFullscreen(rotate: Boolean) {
        // A second call while already in full screen, or without a view, does nothing.
        if (isFullscreen || binding == null) return
        isFullscreen = true
        // With rotate true the screen locks to landscape (either side, by sensor); calls coming
        // from an orientation change pass false and leave orientation free.
        if (rotate) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        applyFullscreenUi()
        // The controls are hidden whenever the screen is not in full screen, so this shows them
        // and schedules their auto-hide.
        toggleFsControls()
    }

    internal fun exitFullscreen(rotate: Boolean) {
        if (!isFullscreen) return
        isFullscreen = false
        // Releases the landscape lock so the system picks the orientation again.
        if (rotate) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Cancels the pending hide; applyFullscreenUi hides the controls immediately instead.
        handler.removeCallbacks(hideControlsTask)
        applyFullscreenUi()
    }

    private fun applyFullscreenUi() {
        val b = binding ?: return
        // One visibility for all list parts: gone in full screen, visible otherwise.
        val list = if (isFullscreen) View.GONE else View.VISIBLE
        b.chipScroll.visibility = list
        b.rvChannels.visibility = list
        // The spinner follows the same more-than-one-provider rule as loadProviders.
        b.providerSpinner.visibility = if (!isFullscreen && providerGroups.size > 1) View.VISIBLE else View.GONE
        b.previewChannelName.visibility = list
        b.previewBtnFullscreen.visibility = list
        backCallback.isEnabled = isFullscreen
        if (!isFullscreen) hideFsControls()
    }

    internal fun toggleFsControls() {
        val b = binding ?: return
        // The overlay's visibility serves as the toggle's state.
        if (b.fsControlsOverlay.visibility == View.VISIBLE) {
            hideFsControls()
            return
        }
        // The titles are refreshed before the overlay becomes visible.
        updateFsInfo()
        for (v in listOf(b.fsControlsOverlay, b.fsBtnBack, b.fsBtnSettings, b.fsChannelInfo, b.fsChannelName, b.fsProgramName)) v.visibility = View.VISIBLE
        // Example: controls shown at t=0 hide at 4 s, unless a later call restarts the timer or a
        // dialog cancels it.
        scheduleHideControls()
    }

    internal fun hideFsControls() {
        val b = binding ?: return
        for (v in listOf(b.fsControlsOverlay, b.fsBtnBack, b.fsBtnSettings, b.fsChannelInfo, b.fsChannelName, b.fsProgramName)) v.visibility = View.GONE
    }

    /**
     * Removing first means each call restarts the full 4-second wait.
     */
    internal fun scheduleHideControls() {
        handler.removeCallbacks(hideControlsTask)
        // Only in full screen; in the list view the controls are already hidden.
        if (isFullscreen) handler.postDelayed(hideControlsTask, CONTROLS_HIDE_MS)
    }

    private fun updateFsInfo() {
        val b = binding ?: return
        val channel = currentChannel ?: return
        b.fsChannelName.text = channel.name
        viewLifecycleOwner.lifecycleScope.launch {
            // The first listing from now on, that is the running or next programme; the title is
            // empty when the channel has no EPG.
            val now = listingsFor(channel).firstOrNull()
            binding?.fsProgramName?.text = now?.title.orEmpty()
        }
    }

    /** Audio tracks of the playing channel; a tap on one selects it. */
    internal fun showFsSettingsDialog() {
        val p = player ?: return
        // The controls stay up while the dialog is open, and closing it reschedules the hide.
        handler.removeCallbacks(hideControlsTask)
        // Only audio groups with at least one track count.
        val groups = p.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO && it.length > 0 }
        // A single audio track leaves nothing to switch to.
        if (groups.size < 2) {
            Toast.makeText(requireContext(), "No other audio tracks", Toast.LENGTH_SHORT).show()
            scheduleHideControls()
            return
        }
        // Uses the track label, else the language name in the device's language, else a 1-based
        // number, with a check mark on the playing group; an untagged second group shows "Track
        // 2".
        val labels = groups.mapIndexed { i, g ->
            val f = g.getTrackFormat(0)
            (f.label ?: f.language?.let { java.util.Locale(it).displayLanguage } ?: "Track ${i + 1}") + if (g.isSelected) " ✓" else ""
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Audio")
            .setItems(labels.toTypedArray(), SettingsDialogClickListener(p, 0, groups))
            .create()
        dialog.setOnDismissListener(LiveTvDismissListener(this))
        dialog.show()
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────────────────────

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Turning the phone follows the picture: landscape is full screen, portrait the list.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) enterFullscreen(false) else exitFullscreen(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // A hidden tab stops streaming at once and leaves full screen without touching
            // orientation.
            releasePlayer()
            exitFullscreen(false)
        } else {
            // Queues kind 3 to replay currentChannel once the tab is shown.
            handler.post(LiveTvRunnable(this, 3))
        }
    }

    override fun onStart() {
        super.onStart()
        // Posted on every start, pairing with the release in onStop.
        handler.post(LiveTvRunnable(this, 3))
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onDestroyView() {
        // Drops every queued task, refresh and hide included, so none runs against the destroyed
        // view.
        handler.removeCallbacksAndMessages(null)
        // Reset so that the recreated view's first showProvider builds chips again instead of
        // returning early.
        shownProviderIndex = -1
        releasePlayer()
        channelAdapter = null
        binding = null
        super.onDestroyView()
    }
}
