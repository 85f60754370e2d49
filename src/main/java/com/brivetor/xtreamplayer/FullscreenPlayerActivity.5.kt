package com.brivetor.xtreamplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.brivetor.xtreamplayer.adapters.QualityOption
import com.brivetor.xtreamplayer.api.EpgListing
import com.brivetor.xtreamplayer.chat.ChatUtils
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.utils.AdaptiveStreamManager
import com.brivetor.xtreamplayer.utils.DeviceProfile
import com.brivetor.xtreamplayer.utils.StreamFormatManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FullscreenPlayerActivity : ScaleAwareActivity() {

    // UI Components
    private lateinit var playerView: PlayerView
    private var player: ExoPlayer? = null

    private lateinit var infoCardNowColumn: View
    private lateinit var infoCardNextColumn: View
    private lateinit var infoCardDivider: View

    private var streamId: Int? = null
    private var currentChannelIndex: Int = 0
    private var channelIconUrl: String? = null
    private var currentChannelName: String? = null
    private var epgChannelId: String? = null

    private var streamQualityIds: IntArray? = null
    private var streamQualityLabels: Array<String>? = null
    private var hasMultipleQualities = false
    // Released and cleared on every stream switch
    private var adaptiveStreamManager: AdaptiveStreamManager? = null

    private var playerListenerAttached = false

    private var currentChannelHasCatchup = false
    private var isCatchupMode = false
    private lateinit var tvCurrentQuality: TextView

    private val seekHandler = Handler(Looper.getMainLooper())
    private val channelChangeHandler = Handler(Looper.getMainLooper())

    private var infoCardCarouselAnimator: AnimatorSet? = null

    private val scope: CoroutineScope = MainScope()

    private var currentChannelNameText = ""

    // Touch overlay
    private val touchOverlayHandler = Handler(Looper.getMainLooper())
    private var touchOverlayHideRunnable: Runnable? = null

    private lateinit var infoCardChannelName: TextView

    private var infoCardViewIndex = 0

    private lateinit var infoCardCatchupBadge: TextView

    private var infoCardListings = emptyList<EpgListing>()

    private var infoCardHideRunnable: Runnable? = null

    private fun openLiveChatByKey(key: String) {
        val prefs = getSharedPreferences("xtream_prefs", Context.MODE_PRIVATE)
        val savedUsername = prefs.getString("chat_username", null)

        // A missing or blank saved name makes the user pick one before the overlay opens.
        if (savedUsername.isNullOrBlank()) {
            showChatUsernameDialog { username ->
                showChatOverlay(key, username)
            }
        } else {
            showChatOverlay(key, savedUsername)
        }
    }

    /** Slides the info card columns to the previous or next upcoming program. */
    private fun navigateInfoCardPrograms(dir: Int) {
        // An empty listing set leaves the card unchanged but still restarts the auto-hide timer,
        // so any navigation key keeps the card on screen.
        if (infoCardListings.isEmpty()) { resetInfoCardAutoHide(); return }

        // EPG timestamps are compared in seconds, so the clock is converted from milliseconds
        // here.
        val now = System.currentTimeMillis() / 1000
        // This filter and sort must stay identical to the ones in populateInfoCard, or
        // infoCardViewIndex would point at a different program. A null stop time counts as 0, so
        // that listing is always dropped.
        val all = infoCardListings
            .filter { (it.stopTimestamp ?: 0L) >= now }
            .sortedBy { it.startTimestamp ?: 0L }
        if (all.isEmpty()) { resetInfoCardAutoHide(); return }

        val maxIdx = all.size - 1
        // Clamped to the list, so pressing past either end does nothing. For example, with 3
        // upcoming programs at index 2, dir = +1 stays at 2 and returns below.
        val newIdx = (infoCardViewIndex + dir).coerceIn(0, maxIdx)
        if (newIdx == infoCardViewIndex) { resetInfoCardAutoHide(); return }

        val width = infoCardNowColumn.width.toFloat()
        // Columns only travel half their width. For example, a 400 px column slides out to -200
        // and back in from +200 when moving forward.
        val offscreen = width * 0.5f

        val exitX = if (dir > 0) -offscreen else offscreen
        val enterStartX = if (dir > 0) offscreen else -offscreen

        // Cancel any running slide and zero the offsets so a quick repeat press starts from the
        // resting position.
        infoCardCarouselAnimator?.cancel()
        infoCardNowColumn.translationX = 0f
        infoCardNextColumn.translationX = 0f
        infoCardDivider.translationX = 0f
        // Hardware layers are used only for the slide and are switched off again in the set's end
        // listener.
        infoCardNowColumn.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        infoCardNextColumn.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        infoCardDivider.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val slideOut = ValueAnimator.ofFloat(0f, exitX).apply {
            duration = 300L
            interpolator = AccelerateInterpolator(1.2f)
            addUpdateListener { anim ->
                val v = anim.animatedValue as Float
                infoCardNowColumn.translationX = v
                infoCardNextColumn.translationX = v
                infoCardDivider.translationX = v
            }
        }

        val slideIn = ValueAnimator.ofFloat(enterStartX, 0f).apply {
            duration = 350L
            interpolator = DecelerateInterpolator(1.8f)
            addUpdateListener { anim ->
                val v = anim.animatedValue as Float
                infoCardNowColumn.translationX = v
                infoCardNextColumn.translationX = v
                infoCardDivider.translationX = v
            }
        }

        infoCardCarouselAnimator = AnimatorSet().apply {
            playSequentially(slideOut, slideIn)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    infoCardNowColumn.setLayerType(View.LAYER_TYPE_NONE, null)
                    infoCardNextColumn.setLayerType(View.LAYER_TYPE_NONE, null)
                    infoCardDivider.setLayerType(View.LAYER_TYPE_NONE, null)
                    infoCardNowColumn.translationX = 0f
                    infoCardNextColumn.translationX = 0f
                    infoCardDivider.translationX = 0f
                }
            })
        }

        // The text is swapped when the slide-out finishes, so the new program appears only while
        // the columns are off to the side.
        slideOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                infoCardViewIndex = newIdx
                updateInfoCardColumns(all, now)
            }
        })

        infoCardCarouselAnimator?.start()

        resetInfoCardAutoHide()
    }

    private fun normalizeQualityLabel(raw: String): String {
        val label = raw.trim()
        return when {
            // Order matters: "FHD" must be tested before "HD", and a label holding several
            // resolutions maps to the highest one listed first. For example, " fhd " becomes
            // "1080p". A blank label falls back to "HD".
            label.startsWith("4K") || label.contains("2160", ignoreCase = true) -> "4K"
            label.equals("FHD", ignoreCase = true) || label.contains("1080", ignoreCase = true) -> "1080p"
            label.equals("HD", ignoreCase = true) || label.contains("720", ignoreCase = true) -> "720p"
            label.equals("SD", ignoreCase = true) || label.contains("480", ignoreCase = true) -> "480p"
            label.contains("360", ignoreCase = true) -> "360p"
            label.isNotEmpty() -> label
            else -> "HD"
        }
    }

    private fun onQualitySelected(option: QualityOption) {
        Log.d("FullscreenPlayer", "Quality selected: ${option.label} (streamId: ${option.streamId})")
        tvCurrentQuality.text = option.label

        // Check if this is a different quality and we need to switch streams
        if (option.streamId != streamId && option.streamId != -1) {
            // Switch to the selected quality stream
            val (serverUrl, username, password) = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, option.streamId) ?.let { Triple(it.serverUrl ?: ProviderCredentialCache.serverUrl, it.username ?: ProviderCredentialCache.username, it.password ?: ProviderCredentialCache.password) } ?: Triple(ProviderCredentialCache.serverUrl, ProviderCredentialCache.username, ProviderCredentialCache.password)
            val baseUrl = (serverUrl).trimEnd('/')
            val ext = StreamFormatManager.getPreferredExt(this, option.streamId)
            val newStreamUrl = "$baseUrl/live/$username/$password/${option.streamId}.$ext"

            // Release current adaptive manager before switching stream
            adaptiveStreamManager?.release()
            // The adaptive manager is released before the player, and the listener flag is cleared
            // so setupPlayer attaches the listener to the new player.
            adaptiveStreamManager = null
            player?.release()
            player = null
            playerListenerAttached = false

            // Update streamId to the new quality
            streamId = option.streamId

            // Setup with new stream URL
            setupPlayer(newStreamUrl)

            // Show toast
            showQualityToast("Switched to ${option.label}")
        }

        // The panel closes even when the same quality was picked.
        hideQualityPanel()
    }

    private fun openLiveChat() {
        // Chat key is derived from the current channel's name
        val myChannelKey = ChatUtils.toChatKey(currentChannelName ?: "")
        // A null key means the channel name gives no chat, and the user gets a toast instead.
        if (myChannelKey == null) {
            Toast.makeText(this, "Live chat not available for this channel", Toast.LENGTH_SHORT).show()
            return
        }
        openLiveChatByKey(myChannelKey)
    }

    private fun performChannelSwitch(channel: ChannelInfo, newIndex: Int) {
        Log.d("FullscreenPlayer", "Performing channel switch to: ${channel.name}")

        // Default credentials from the cache; per-stream credentials override them below.
        val serverUrl = ProviderCredentialCache.serverUrl
        val username = ProviderCredentialCache.username
        val password = ProviderCredentialCache.password

        // These fields must be set before setupPlayer, setupQualityOptions and loadEpgData run,
        // since those read them.
        currentChannelIndex = newIndex
        streamId = channel.streamId
        epgChannelId = channel.epgChannelId
        channelIconUrl = channel.iconUrl
        currentChannelHasCatchup = channel.hasCatchup


        streamQualityIds  = channel.streamIds
        streamQualityLabels = channel.qualityLabels

        // Both the ids and the labels must be non-empty for the quality picker to count as having
        // options.
        hasMultipleQualities = (streamQualityIds?.isNotEmpty() == true)
            && (streamQualityLabels?.isNotEmpty() == true)

        // Update info card with new channel info
        currentChannelNameText = channel.name
        infoCardChannelName.text = currentChannelNameText

        // Build the new stream URL
        val creds = ProviderCredentialCache.resolveCredsForStreamIdBlocking(this, channel.streamId)
        val baseUrl = (creds?.serverUrl ?: serverUrl).trimEnd('/')
        val streamUsername = creds?.username ?: username
        val streamPassword = creds?.password ?: password
        val ext = StreamFormatManager.getPreferredExt(this, channel.streamId)
        val newStreamUrl = "$baseUrl/live/$streamUsername/$streamPassword/${channel.streamId}.$ext"

        // Release current adaptive manager before creating a new player for the new channel
        adaptiveStreamManager?.release()
        adaptiveStreamManager = null

        // Detach the video surface before releasing the player
        try { player?.clearVideoSurface() } catch (e: Throwable) { /* ignored */ }
        player?.release()
        player = null
        // The view is unbound from the released player before a new one is created.
        playerView.player = null
        playerListenerAttached = false

        setupPlayer(newStreamUrl)

        // Rebuild quality options for new channel
        setupQualityOptions()

        // Refresh EPG for the new channel
        loadEpgData()

        // Reset inactivity hide timer
        resetInfoCardAutoHide()
    }

    fun populateInfoCard(listings: List<EpgListing>, now: Long) {
        infoCardListings = listings
        updateInfoCardProgramList(listings, now)
        val matching = listings.filter { (it.stopTimestamp ?: 0L) >= now }
        val allUpcoming = matching.sortedBy { it.startTimestamp ?: 0L }
        // A new listing set always restarts the carousel at the first upcoming program.
        infoCardViewIndex = 0
        updateInfoCardColumns(allUpcoming, now)
        // The catchup badge is hidden while catchup is already playing.
        if (currentChannelHasCatchup && !isCatchupMode) {
            infoCardCatchupBadge.visibility = android.view.View.VISIBLE
        } else {
            infoCardCatchupBadge.visibility = android.view.View.GONE
        }
    }

    private fun preferredLiveUrlForDevice(rawUrl: String): String {
        // Only Fire TV devices swap an .m3u8 live URL for the .ts form. Without a streamId the raw
        // URL is kept.
        if (!DeviceProfile.isAmazonFireTv(this)) return rawUrl
        val liveStreamId = streamId ?: return rawUrl
        return if (rawUrl.endsWith(".m3u8", ignoreCase = true)) {
            buildLiveUrl(liveStreamId, "ts")
        } else {
            rawUrl
        }
    }

    /** Reset the 6-second inactivity auto-hide timer */
    private fun resetInfoCardAutoHide() {
        // The previous runnable is removed first so only one hide is ever pending.
        infoCardHideRunnable?.let { channelChangeHandler.removeCallbacks(it) }
        infoCardHideRunnable = Runnable { hideInfoOverlay() }
        channelChangeHandler.postDelayed(infoCardHideRunnable!!, 6000)
    }

    private fun resetSeekAutoHide() {
        seekHandler.removeCallbacks(hideSeekRunnable)
        seekHandler.postDelayed(hideSeekRunnable, 10000L)
    }

    private fun resetTouchOverlayAutoHide() {
        touchOverlayHideRunnable?.let { touchOverlayHandler.removeCallbacks(it) }
        touchOverlayHideRunnable = Runnable { hideTouchOverlay() }
        touchOverlayHandler.postDelayed(touchOverlayHideRunnable!!, 5000L)
    }

    private fun saveTimingOffsetToServer(recordingId: String, offset: Int) {
        val server = ProviderCredentialCache.serverUrl
        // The server URL is read on the main thread before the IO coroutine starts.
        scope.launch(Dispatchers.IO) { ProviderAuth.saveTimingOffsetCloud(server, recordingId, offset) }
    }

    private val hideSeekRunnable = Runnable {
        hideSeekOverlay()
    }
}
