package com.brivetor.xtreamplayer

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import com.brivetor.xtreamplayer.api.PlaybackState
import kotlinx.coroutines.Job

class FullscreenPlayerActivity : ScaleAwareActivity() {

    /**
     * Held in the companion, so it outlives this Activity and is lost only when the process ends.
     */
    companion object {
        // Last playing channel name — persists across Activity instances while app is alive.
        var lastChannelName: String? = null
    }

    private var player: ExoPlayer? = null
    private var adaptiveStreamManager: com.brivetor.xtreamplayer.utils.AdaptiveStreamManager? = null
    private lateinit var channelInfoCard: View // Expanded channel info card
    private var channelList: List<ChannelInfo> = emptyList()
    private var currentChannelIndex = -1
    /**
     * Starts at -1, like currentChannelIndex. Each first UP/DOWN/LEFT/RIGHT that opens the card,
     * and BACK, copy currentChannelIndex into it, so browsing always starts from the playing
     * channel.
     */
    private var browseChannelIndex = -1  // Tracks where user has navigated up/down (before OK to switch)
    
    // Catchup state
    private var isCatchupMode = false
    private lateinit var seekBar: android.widget.SeekBar
    private var isSeekOverlayVisible = false
    // Timing correction dialog
    private lateinit var timingCorrectionDialog: View
    private var isTimingCorrectionMode = false
    // Catchup seek step in milliseconds
    private val SEEK_INCREMENT_MS = 5000L

    // Catchup overlay buttons
    private lateinit var btnCatchupRestart: android.widget.ImageButton
    private lateinit var btnCatchupWatchLive: android.widget.TextView
    private lateinit var btnTimingHint: android.widget.TextView
    private lateinit var btnCatchupPlayPause: android.widget.ImageButton
    
    /**
     * All of these handlers use the main looper, so their runnables run on the UI thread and may
     * touch views directly.
     */
    private val seekHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private val hideSeekRunnable = Runnable { hideSeekOverlay() }

    // Info overlay auto-hide and EPG refresh
    private val hideInfoHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private lateinit var hideInfoRunnable: Runnable
    private val epgUpdateHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private lateinit var epgUpdateRunnable: Runnable
    
    // Channel switching state
    private var pendingChannelChange: Runnable? = null
    private val channelChangeHandler = android.os.Handler(android.os.Looper.getMainLooper())
    
    // Long-press detection for CENTER/ENTER key
    private val longPressHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private lateinit var longPressRunnable: Runnable
    private var longPressTriggered = false

    // Side Menu
    private lateinit var sideMenu: View
    private var menuItemQuality: View? = null

    
    // Quality Panel
    private lateinit var qualityPanel: View

    // Stats Overlay
    private val statsHandler = android.os.Handler(android.os.Looper.getMainLooper())

    // Touch mode
    private var isTouchMode = false
    private var touchGestureDetector: android.view.GestureDetector? = null
    private val touchOverlayHandler = android.os.Handler(android.os.Looper.getMainLooper())
    private var isTouchOverlayVisible = false

    
    // Chat Integration
    private var chatMessageJob: Job? = null
    private lateinit var chatOpenReceiver: android.content.BroadcastReceiver

    // Video settings overlay visibility
    private var isVideoSettingsVisible = false


    /**
     * Overlays are hidden when entering picture-in-picture. Nothing is re-shown when leaving it.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: android.content.res.Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            hideVideoSettingsOverlay()
            if (isTouchOverlayVisible) hideTouchOverlay()
        }
    }

    /**
     * The player may already be null if onPause ran first. The null-safe calls and the reset to
     * null make a second release do nothing.
     */
    override fun onStop() {
        super.onStop()
        player?.stop()
        player?.release()
        player = null
    }

    
    /**
     * Pairs with onPause. The chat receiver is registered only while resumed, so each register has
     * a matching unregister.
     */
    override fun onResume() {
        super.onResume()
        com.brivetor.xtreamplayer.api.PlaybackState.onPlaybackStarted()
        // Register receiver for external chat open requests
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .registerReceiver(chatOpenReceiver, android.content.IntentFilter("com.brivetor.xtreamplayer.OPEN_LIVE_CHAT"))

    }
    
    /**
     * Every pause releases the player and ends this Activity. onResume here only re-registers the
     * receiver and never builds a new player.
     */
    override fun onPause() {
        super.onPause()
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(chatOpenReceiver)

        PlaybackState.onPlaybackStopped()

        // Release the player when the activity is paused
        player?.stop()
        player?.release()
        player = null

        // Guard skips a second finish() when the Activity is already finishing.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * The chat job is cancelled before super.onDestroy(). The handler cleanup below stops posted
     * runnables from running against a destroyed Activity.
     */
    override fun onDestroy() {

        chatMessageJob?.cancel()
        chatMessageJob = null
        super.onDestroy()

        // Remember the last playing channel
        if (channelList.isNotEmpty() && currentChannelIndex in channelList.indices) {
            // Stored only when the index is valid, so an empty list or an index of -1 keeps the
            // previous name.
            lastChannelName = channelList[currentChannelIndex].name
        }
        
        hideInfoHandler.removeCallbacks(hideInfoRunnable)
        epgUpdateHandler.removeCallbacks(epgUpdateRunnable)
        seekHandler.removeCallbacksAndMessages(null)
        pendingChannelChange?.let { channelChangeHandler.removeCallbacks(it) }
        channelChangeHandler.removeCallbacksAndMessages(null)
        touchOverlayHandler.removeCallbacksAndMessages(null)
        statsHandler.removeCallbacksAndMessages(null)
        
        // Released here as well as in onPause/onStop, because destroy can be reached with these
        // still set.
        adaptiveStreamManager?.release()
        adaptiveStreamManager = null
        player?.release()
        player = null
    }

    /**
     * Layers are checked from top to bottom, and each visible layer returns before the next.
     * Reordering these blocks changes which overlay takes a key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 0. Video Settings Overlay (Highest Priority)
        if (isVideoSettingsVisible && keyCode == KeyEvent.KEYCODE_BACK) {
            hideVideoSettingsOverlay()
            return true
        }

        // Timing Correction Dialog Navigation
        if (timingCorrectionDialog.visibility == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideTimingCorrectionDialog()
                return true
            }
            // Keys other than BACK are left to default handling, so the dialog's own focused views
            // get them.
            return super.onKeyDown(keyCode, event)
        }
        
        // Timing correction mode (seek bar only)
        if (isTimingCorrectionMode) {
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    seekCatchup(-SEEK_INCREMENT_MS)
                    updateTimingOffset()
                    // Cancelling the pending hide keeps the seek overlay on screen while the
                    // offset is being adjusted.
                    seekHandler.removeCallbacks(hideSeekRunnable)
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    seekCatchup(SEEK_INCREMENT_MS)
                    updateTimingOffset()
                    seekHandler.removeCallbacks(hideSeekRunnable)
                    true
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Allow normal click if Mark Start is focused
                    val focusedView = currentFocus
                    // With Mark Start focused, the key is left to default handling so the button's
                    // click can fire instead of toggling playback.
                    if (focusedView?.id == R.id.btnMarkStart) {
                        super.onKeyDown(keyCode, event)
                    } else {
                        player?.let {
                            val playing = it.isPlaying
                            if (playing) it.pause() else it.play()
                            // The indicator is passed the new state: true when playback has just
                            // been resumed.
                            flashPlayPauseIndicator(!playing)
                        }
                        true
                    }
                }
                KeyEvent.KEYCODE_BACK -> {
                    exitTimingCorrectionMode()
                    true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }
        
        // 3. Quality Panel (Priority Medium-High)
        if (qualityPanel.visibility == View.VISIBLE) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT -> {
                    hideQualityPanel(); true
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }
        
        // 4. Side Menu Navigation (Priority Medium)
        if (sideMenu.visibility == View.VISIBLE) {
            return when (keyCode) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT -> {
                    hideSideMenu(); true
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Check focused item
                    val focused = currentFocus?.id
                    if (focused == R.id.menuItemQuality) {
                         showQualityPanel(); true
                    } else {
                        super.onKeyDown(keyCode, event)
                    }
                }
                else -> super.onKeyDown(keyCode, event)
            }
        }

        // 5. Catchup Mode (Live TV) - with two-press BACK and DPad navigation
        if (isCatchupMode) {
             return when (keyCode) {
                 KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                     val focused = currentFocus
                     // While an overlay control has focus, the key is left unconsumed so default
                     // focus navigation moves between controls. Otherwise it seeks 5 s (5000 ms).
                     if (focused == btnCatchupRestart || focused == btnCatchupPlayPause ||
                         focused == btnCatchupWatchLive || focused == btnTimingHint || focused == seekBar) {
                         super.onKeyDown(keyCode, event)
                     } else {
                         seekCatchup(-SEEK_INCREMENT_MS)
                         true
                     }
                 }
                 KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                     val focused = currentFocus
                     if (focused == btnCatchupRestart || focused == btnCatchupPlayPause ||
                         focused == btnCatchupWatchLive || focused == btnTimingHint || focused == seekBar) {
                         super.onKeyDown(keyCode, event)
                     } else {
                         seekCatchup(SEEK_INCREMENT_MS)
                         true
                     }
                 }
                 KeyEvent.KEYCODE_DPAD_UP -> {
                     // The first UP only reveals the overlay. Later presses move focus from the
                     // button row to the seek bar and restart the auto-hide timer.
                     if (!isSeekOverlayVisible) {
                         // First UP press: reveal the overlay (don't change focus)
                         showSeekOverlay()
                         true
                     } else {
                         // Overlay visible: scroll focus up through button rows
                         val focused = currentFocus
                         when (focused) {
                             btnCatchupRestart, btnCatchupPlayPause, btnCatchupWatchLive, btnTimingHint -> seekBar.requestFocus()
                             else -> { /* already on seekBar or none */ }
                         }
                         resetSeekAutoHide()
                         true
                     }
                 }
                 KeyEvent.KEYCODE_DPAD_DOWN -> {
                     if (!isSeekOverlayVisible) {
                         showSeekOverlay()
                         true
                     } else {
                         // Move focus down to button rows
                         btnCatchupPlayPause.requestFocus()
                         resetSeekAutoHide()
                         true
                     }
                 }
                 // CENTER/ENTER reaches this point only when no focused view consumed it. It
                 // toggles playback and re-shows the overlay, which restarts its visibility.
                 KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                     // Toggle Play/Pause
                     player?.let {
                         val playing = it.isPlaying
                         if (playing) it.pause() else it.play()
                         flashPlayPauseIndicator(!playing)
                     }
                     showSeekOverlay()
                     true
                 }
                 KeyEvent.KEYCODE_BACK -> {
                     // TWO-PRESS BACK:
                     // Press 1 (overlay visible) → hide overlay
                     // Press 2 (overlay hidden) → minimize to guide preview
                      if (isSeekOverlayVisible) {
                          hideSeekOverlay()
                          true
                      } else {
                          minimizeToGuidePreview()
                          true
                      }
                 }
                 else -> super.onKeyDown(keyCode, event)
             }
        }


        // 6. Mini-Browse Mode
        // In this mode, UP/DOWN changes channel, OK switches real playback
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // With an empty list, UP/DOWN are not consumed and fall through to default
                // handling.
                if (channelList.isNotEmpty()) {
                    if (channelInfoCard.visibility != View.VISIBLE) {
                        // First press: show card for current playing channel, don't browse yet
                        browseChannelIndex = currentChannelIndex
                        showInfoOverlay()
                    } else {
                        // Subsequent press: browse channels in card
                        browseChannel(1)
                    }
                    true
                } else super.onKeyDown(keyCode, event)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (channelList.isNotEmpty()) {
                    if (channelInfoCard.visibility != View.VISIBLE) {
                        // First press: show card for current playing channel, don't browse yet
                        browseChannelIndex = currentChannelIndex
                        showInfoOverlay()
                    } else {
                        // Subsequent press: browse channels in card
                        browseChannel(-1)
                    }
                    true
                } else super.onKeyDown(keyCode, event)
            }
            // LEFT/RIGHT never change channel. They open the card, or page its programmes when it
            // is already open.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (channelInfoCard.visibility == View.VISIBLE) {
                    navigateInfoCardPrograms(-1)
                } else {
                    browseChannelIndex = currentChannelIndex
                    showInfoOverlay()
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (channelInfoCard.visibility == View.VISIBLE) {
                    navigateInfoCardPrograms(1)
                } else {
                    browseChannelIndex = currentChannelIndex
                    showInfoOverlay()
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Only the first down event arms the timer. Key repeats while held would otherwise
                // post it again and restart the 800 ms delay.
                if (event != null && event.repeatCount == 0) {
                    longPressTriggered = false
                    if (!isCatchupMode) {
                        longPressHandler.postDelayed(longPressRunnable, 800L)
                    }
                }
                // The key is consumed on down so that the release decides between a short and a
                // long press in onKeyUp.
                true
            }
            KeyEvent.KEYCODE_BACK -> {
                // If card is visible, exit browse mode (don't switch channel)
                if (channelInfoCard.visibility == View.VISIBLE) {
                    browseChannelIndex = currentChannelIndex  // Reset browse to current
                    hideInfoOverlay()
                    true
                } else {
                    // Card not visible — minimize to guide preview
                    minimizeToGuidePreview()
                    true
                }
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Handles release of CENTER/ENTER outside catchup mode.
     * - Long press already handled: nothing more to do
     * - Otherwise: switch to the browsed channel, hide the card, or show it
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        return when (keyCode) {

            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (isCatchupMode) {
                    return super.onKeyUp(keyCode, event)
                }
                // Releasing before 800 ms cancels the pending long-press action.
                longPressHandler.removeCallbacks(longPressRunnable)
                
                // longPressTriggered is cleared on every fresh key down. When it is set, this
                // release does nothing more.
                if (!longPressTriggered) {
                    // SHORT PRESS: behavior depends on current state
                    if (channelInfoCard.visibility == View.VISIBLE) {
                        if (browseChannelIndex != currentChannelIndex) {
                            // getOrNull covers an out-of-range browse index. In that case nothing
                            // switches and the card stays open.
                            val targetChannel = channelList.getOrNull(browseChannelIndex)
                            if (targetChannel != null) {
                                performChannelSwitch(targetChannel, browseChannelIndex)
                            }
                        } else {
                            hideInfoOverlay()
                        }
                    } else {
                        // Card hidden: show it for the current channel
                        browseChannelIndex = currentChannelIndex
                        showInfoOverlay()
                    }
                }
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // In touch mode all touches go to the gesture detector
        if (isTouchMode) {
            // All touches are consumed in touch mode, even when no detector is set, so none reach
            // default handling.
            touchGestureDetector?.onTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }
}
