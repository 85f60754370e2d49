package com.brivetor.xtreamplayer

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivetor.xtreamplayer.adapters.ChatAdapter
import com.brivetor.xtreamplayer.api.ViewellaApi
import com.brivetor.xtreamplayer.api.XtreamAPI
import com.brivetor.xtreamplayer.security.SecurePrefs
import com.brivetor.xtreamplayer.util.AudioOffsetProcessor
import com.brivetor.xtreamplayer.utils.DeviceProfile
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FullscreenPlayerActivity : ScaleAwareActivity() {

    private lateinit var api: XtreamAPI
    lateinit var prefs: android.content.SharedPreferences
    var player: ExoPlayer? = null

    private var streamQualityIds: IntArray? = null // null or empty = no alternates for this stream

    // ── Live chat ──
    private var chatMessageJob: Job? = null
    private lateinit var liveChatOverlay: FrameLayout
    private lateinit var chatAdapter: ChatAdapter

    private lateinit var audioOffsetProcessor: AudioOffsetProcessor
    private lateinit var audioOffsetPanel: LinearLayout
    private lateinit var tvAudioOffsetLabel: TextView
    private lateinit var tvSettingsAudioOffsetLabel: TextView // shows applied offset in settings
    private var pendingAudioOffsetMs = 0 // UI-pending value before Apply

    private lateinit var tvSettingsAspectLabel: TextView
    private lateinit var aspectRatioModes: List<Pair<Int, String>>
    private var aspectRatioModeIndex = 0


    private fun toggleAudioOffsetPanel() {
        audioOffsetPanel.visibility = if (audioOffsetPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun openSubtitleSettings() {
        // The settings overlay is hidden first so the dialog is not shown on top of it.
        hideVideoSettingsOverlay()
        showSubtitleDialog()
    }

    private fun cycleAspectRatioFromSettings() {
        cycleAspectRatio()
        // The label is read after cycling so it shows the new mode.
        tvSettingsAspectLabel.text = aspectRatioModes[aspectRatioModeIndex].second
    }

    private fun openQualitySettings() {
        val ids = streamQualityIds
        // A null or empty list shows a toast and leaves the settings overlay open.
        if (ids != null && ids.isNotEmpty()) {
            hideVideoSettingsOverlay()
            showTouchQualityDialog()
        } else {
            Toast.makeText(this, "No alternate versions available", Toast.LENGTH_SHORT).show()
        }
    }

    private fun adjustPendingAudioOffset(deltaMs: Int) {
        // Only the pending value changes here; nothing reaches the processor until Apply. There is
        // no bound, so three +50 steps from 0 give +150.
        pendingAudioOffsetMs += deltaMs
        updateOffsetUi()
    }

    private fun markSwipeHintShown() {
        dismissSwipeHint()
        // The persisted flag keeps the hint from showing again, and apply() writes it
        // asynchronously.
        prefs.edit().putBoolean("touch_swipe_hint_shown", true).apply()
    }

    private fun applyAudioOffset() {
        audioOffsetProcessor.setOffsetMs(pendingAudioOffsetMs)
        // Seeking to the current position flushes audio that was already processed with the old
        // offset, so the new delay is heard at once rather than after the buffer drains.
        player?.let { exo -> exo.seekTo(exo.currentPosition) }
        updateOffsetUi()
        audioOffsetPanel.visibility = View.GONE
        Toast.makeText(this, if (pendingAudioOffsetMs == 0) "Audio delay cleared" else "Audio delayed by ${if (pendingAudioOffsetMs > 0) "+" else ""}${pendingAudioOffsetMs}ms", Toast.LENGTH_SHORT).show()
    }

    /**
     * Clears both the pending and the applied offset, unlike Apply, which copies pending into the
     * processor.
     */
    private fun resetAudioOffset() {
        pendingAudioOffsetMs = 0
        audioOffsetProcessor.setOffsetMs(0)
        player?.let { exo -> exo.seekTo(exo.currentPosition) }
        updateOffsetUi()
        audioOffsetPanel.visibility = View.GONE
        Toast.makeText(this, "Audio delay cleared", Toast.LENGTH_SHORT).show()
    }

    /**
     * The panel label shows the pending value and the settings label shows the applied one, so
     * they differ until Apply or Reset. Zero shows as "+0 ms" here.
     */
    private fun updateOffsetUi() {
        val pos = pendingAudioOffsetMs
        val label = "Audio Delay: ${if (pos >= 0) "+" else ""}${pos} ms"
        tvAudioOffsetLabel.text = label
        val appliedMs = audioOffsetProcessor.getOffsetMs()
        tvSettingsAudioOffsetLabel.text = if (appliedMs == 0) "Offset" else "${if (appliedMs > 0) "+" else ""}${appliedMs}ms"
    }

    fun showAudioDialog() {
        // Does nothing when no player exists.
        val exo = player ?: return
        val dp = resources.displayMetrics.density
        val padding = (24 * dp).toInt()
        val panelRadius = 12 * dp
        val itemRadius = 8 * dp

        // Collect all audio tracks
        val audioGroups = exo.currentTracks.groups
            .filter { it.type == C.TRACK_TYPE_AUDIO }
        // Each entry is a (group, index-in-group) pair. The outer index is used for fallback
        // names, so numbering runs across all groups.
        val allTracks = audioGroups.flatMap { group ->
            (0 until group.length).map { i -> group to i }
        }
        if (allTracks.isEmpty()) {
            Toast.makeText(this, "No alternate audio tracks", Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(0xE6181818.toInt()) // Dark semi-transparent
                cornerRadius = panelRadius
            }
        }

        var firstTrackView: View? = null

        allTracks.forEachIndexed { idx, (group, trackIdx) ->
            val fmt = group.getTrackFormat(trackIdx)
            var label = fmt.language ?: "Track ${idx + 1}"
            // Unknown codes fall back to the code itself in lower case, so "Track 2" becomes
            // "track 2" and the capitalising restores "Track 2". On any exception the raw label is
            // kept.
            try { label = Locale(label).displayLanguage.replaceFirstChar { it.uppercase() } } catch (_: Exception) {}
            val isSel = group.isTrackSelected(trackIdx)
            if (isSel) label += "  \u2713"

            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // Rows must be focusable so the dialog can be driven with a D-pad.
                isFocusable = true
                isFocusableInTouchMode = true
                setPadding(padding, 0, padding, 0)
                minimumHeight = (52 * dp).toInt()
                background = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_focused), GradientDrawable().apply {
                        setColor(0x40FFFFFF)
                        cornerRadius = itemRadius
                    })
                    // The empty state must be added after the focused one, because the first
                    // matching state wins.
                    addState(intArrayOf(), GradientDrawable().apply {
                        setColor(0x00000000)
                        cornerRadius = itemRadius
                    })
                }
                val icon = TextView(this@FullscreenPlayerActivity).apply {
                    text = "\uD83C\uDFA7"
                    textSize = 18f
                    val iconPad = (14 * dp).toInt()
                    setPadding(0, 0, iconPad, 0)
                }
                addView(icon)
                val tv = TextView(this@FullscreenPlayerActivity).apply {
                    text = label
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 16f
                }
                addView(tv)
                setOnClickListener {
                    dialog.dismiss()
                    // Replaces any existing audio override, so only the chosen track stays forced.
                    val override = TrackSelectionOverride(group.getMediaTrackGroup(), trackIdx)
                    exo.trackSelectionParameters = exo.trackSelectionParameters
                        .buildUpon().setOverrideForType(override).build()
                }
            }
            layout.addView(row)
            if (firstTrackView == null) firstTrackView = row
        }

        dialog.setContentView(layout)
        dialog.window?.apply {
            // A transparent window lets the rounded corners of the panel show instead of a square
            // frame.
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0x00000000))
            setDimAmount(0.6f)
            setLayout((320 * dp).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        dialog.show()
        // Focus is requested after show() so D-pad input starts on the first track.
        firstTrackView?.requestFocus()
    }

    // ── Live chat ─────────────────────────────────────────────────────────────

    private fun showChatOverlay(channelKey: String, channelName: String) {
        // Clearing first stops repeated opens from stacking chat layouts in the overlay.
        liveChatOverlay.removeAllViews()

        // Inflate the chat layout into the overlay
        val chatView = layoutInflater.inflate(
            com.brivetor.xtreamplayer.R.layout.overlay_live_chat,
            liveChatOverlay,
            false
        )
        liveChatOverlay.addView(chatView)
        liveChatOverlay.visibility = View.VISIBLE

        val rvMessages = chatView.findViewById<RecyclerView>(com.brivetor.xtreamplayer.R.id.rvChatMessages)
        val loadingSpinner = chatView.findViewById<ProgressBar>(com.brivetor.xtreamplayer.R.id.chatLoadingSpinner)
        val loadingContainer = chatView.findViewById<View>(com.brivetor.xtreamplayer.R.id.chatLoadingContainer)
        val inputRow = chatView.findViewById<View>(com.brivetor.xtreamplayer.R.id.chatInputRow)
        val tvHint = chatView.findViewById<TextView>(com.brivetor.xtreamplayer.R.id.tvChatTvHint)
        val etInput = chatView.findViewById<android.widget.EditText>(com.brivetor.xtreamplayer.R.id.etChatInput)
        val btnSend = chatView.findViewById<android.widget.ImageButton>(com.brivetor.xtreamplayer.R.id.btnChatSend)
        val btnClose = chatView.findViewById<android.widget.ImageButton>(com.brivetor.xtreamplayer.R.id.btnChatClose)

        // TV: hide the input row and show the hint instead
        val isTv = DeviceProfile.isTv(this)
        if (isTv) {
            inputRow.visibility = View.GONE
            tvHint.visibility   = View.VISIBLE
        } else {
            inputRow.visibility = View.VISIBLE
            tvHint.visibility   = View.GONE
        }

        val adapter = ChatAdapter()
        chatAdapter = adapter
        val lm = LinearLayoutManager(this)
        // New messages then sit at the bottom, next to the input row.
        lm.stackFromEnd = true
        rvMessages.layoutManager = lm
        rvMessages.adapter = adapter

        btnClose.setOnClickListener { hideChatOverlay() }

        if (!isTv) {
            val sendAction: () -> Unit = sendAction@{
                val text = etInput.text.toString().trim()
                if (text.isEmpty()) return@sendAction
                // The text was already captured, so clearing the field does not affect the message
                // being sent. Failures below are only logged.
                etInput.setText("")
                lifecycleScope.launch {
                    try {
                        val token = SecurePrefs.getToken(this@FullscreenPlayerActivity) ?: ""
                        ViewellaApi.getInstance().postMessage(token, channelKey, text, channelName)
                    } catch (e: Exception) {
                        android.util.Log.d("FullscreenPlayer", "sendChatMessage failed: ${e.message}")
                    }
                }
            }
            btnSend.setOnClickListener { sendAction() }
            etInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND) { sendAction(); true }
                else false
            }
        }

        // Cancel the previous message job
        chatMessageJob?.cancel()
        // The previous loader is cancelled above, so a job for an earlier channel cannot keep
        // filling this adapter.
        chatMessageJob = lifecycleScope.launch {
            loadChatMessages(channelKey, loadingContainer, rvMessages, adapter)
        }

        if (isTv) {
            // Send a chat-open FCM message for this channel
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val myToken = SecurePrefs.getDeviceToken(this@FullscreenPlayerActivity)
                    if (myToken != null) {
                        val client = ViewellaApi.getInstance()
                        client.sendChatOpenFcm(myToken, channelKey)
                    }
                } catch (e: Exception) {
                    android.util.Log.d("FullscreenPlayer", "sendChatOpenFcm failed: ${e.message}")
                }
            }
        }
    }

}
