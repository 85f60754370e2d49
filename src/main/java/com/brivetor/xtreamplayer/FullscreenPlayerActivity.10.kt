package com.brivetor.xtreamplayer

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.xtreamplayer.adapters.QualityAdapter
import com.brivetor.xtreamplayer.api.EpgListing

class FullscreenPlayerActivity : ScaleAwareActivity() {

    private var currentChannelHasCatchup = false

    // UI State
    private lateinit var qualityAdapter: QualityAdapter
    private lateinit var qualityPanel: View
    private lateinit var qualityRecyclerView: RecyclerView
    private var qualityOpenedFromSideMenu = false
    private lateinit var sideMenu: View
    private var isTouchMode = false

    private var currentChannelIndex = 0
    private var currentChannelNameText = ""

    // Channel list
    private var channelList: List<ChannelInfo> = emptyList()

    /**
     * In chat mode the username Dialog appears immediately before playback starts.
     * Uses custom XML-free drawables to avoid theme incompatibilities on TVs.
     * The Save button is dimmed until the typed username is valid.
     */
    private fun showChatUsernameDialog(onUsernameSaved: (String) -> Unit) {
        val d = resources.displayMetrics.density
        // Truncates to whole pixels, e.g. at density 1.5, dp(10) = 15 and dp(3) = 4.
        fun dp(v: Int) = (v * d).toInt()

        // Rounded-rect drawable; buttons use the default 10dp corner radius
        fun makeRoundedBackground(color: Int, radius: Float = 10 * d) = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius
        }

        fun makeButtonBackground(color: Int): GradientDrawable {
            return makeRoundedBackground(color)
        }

        /** Reusable TV-friendly button factory */
        fun makeChatButton(
            textColor: Int,
            focusColor: Int,
            label: String,
            bgColor: Int,
            onClick: () -> Unit
        ) = TextView(this).apply {
            text = label
            textSize = 14f
            setTextColor(textColor)
            setTypeface(null, Typeface.BOLD)
            background = makeButtonBackground(bgColor)
            gravity = Gravity.CENTER
            isFocusable          = true
            isFocusableInTouchMode = true
            setPadding(dp(20), dp(10), dp(20), dp(10))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.marginStart = dp(10) }
            setOnFocusChangeListener { _, hasFocus ->
                background = makeButtonBackground(if (hasFocus) focusColor else bgColor)
            }
            setOnClickListener { onClick() }
        }

        // ── Root layout ───────────────────────────────────────────────────────
        val root = LinearLayout(this).apply {
            orientation  = LinearLayout.VERTICAL
            background   = makeRoundedBackground(0xFF1A1A2E.toInt(), 18 * d)
            setPadding(dp(24), dp(24), dp(24), dp(24))
        }

        // Heading
        root.addView(TextView(this).apply {
            text = "Choose a username"
            textSize = 20f
            setTextColor(0xFFFFFFFF.toInt())
            setTypeface(null, Typeface.BOLD)
            setPadding(0, 0, 0, dp(4))
        })

        // Hint subtitle
        root.addView(TextView(this).apply {
            text = "Letters, numbers, _ and . only. Min 3 chars."
            textSize = 12f
            setTextColor(0xFFAAAAAA.toInt())
            setPadding(0, 0, 0, dp(12))
        })

        // Text field
        val inputBg = GradientDrawable().apply {
            setColor(0xFF252547.toInt())
            cornerRadius = 8 * d
            setStroke((1.5f * d).toInt(), 0xFF3D2080.toInt())
        }
        val inputField = EditText(this).apply {
            hint = "e.g. cool_viewer42"
            setHintTextColor(0xFF666688.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 16f
            maxLines = 1
            background = inputBg
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            setPadding(dp(12), dp(10), dp(12), dp(10))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        root.addView(inputField)

        // Availability status line
        val statusColor = 0xFFAAAAAA.toInt()
        val statusLabel = TextView(this).apply {
            textSize = 12f
            setTextColor(statusColor)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = dp(4); it.bottomMargin = dp(16) }
        }
        root.addView(statusLabel)

        val dialog = Dialog(this).also {
            // requestWindowFeature must be called before setContentView, which comes later;
            // calling it after content is added throws.
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The transparent window background lets the root's 18dp rounded corners show instead
            // of the default dialog frame.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // ── Shared state: whether current typed name is considered valid ──────
        var isValid = false
        var lastCheckedName: String? = null

        // ── Button row ────────────────────────────────────────────────────────
        val buttonRow = LinearLayout(this).apply {
            orientation  = LinearLayout.HORIZONTAL
            gravity      = Gravity.END
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val buttonTextColor = 0xFFFFFFFF.toInt()
        val buttonFocusColor = 0xFF9C6DFF.toInt()
        val saveEnabledColor = 0xFF7C4DFF.toInt()
        val saveDisabledColor = 0xFF3D2080.toInt()

        // Cancel
        val cancelBtn = makeChatButton(buttonTextColor, buttonFocusColor, "Cancel", 0xFF252547.toInt()) {
            // Cancel closes without calling onUsernameSaved, so the caller gets no username.
            dialog.dismiss()
        }

        // Save — starts dimmed + non-interactive until field passes validation
        lateinit var saveBtn: TextView
        saveBtn = makeChatButton(buttonTextColor, buttonFocusColor, "Save", saveDisabledColor) {
            // The button stays focusable and clickable while invalid; this flag is the only thing
            // that stops a save.
            if (!isValid) return@makeChatButton
            // Uses the same trim and lowercase as the validator, so the saved name is exactly the
            // string that passed validation, never the raw input.
            val username = inputField.text.toString().trim().lowercase()
            // Dismisses before the callback, so playback started by the callback never runs behind
            // an open dialog.
            dialog.dismiss()
            onUsernameSaved(username)
        }

        /** Enable/disable the Save button visually. */
        fun updateSaveState() {
            // A dimmed alpha plus a darker fill marks the disabled state, e.g. 0.45 alpha on the
            // darker purple.
            saveBtn.alpha    = if (isValid) 1.0f else 0.45f
            saveBtn.background = makeButtonBackground(if (isValid) saveEnabledColor else saveDisabledColor)
        }

        // Initial save state: disabled
        updateSaveState()

        // Live validation as user types
        inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val name = s?.toString()?.trim()?.lowercase() ?: ""
                // onTextChanged also fires for edits that normalize to the same name (e.g. "Abc"
                // then "abc " both become "abc"), so repeats are skipped and the status and Save
                // state are left as they are.
                if (name == lastCheckedName) return
                lastCheckedName = name

                when {
                    // Length is measured after trimming, so "  ab " counts as 2 characters and is
                    // rejected.
                    name.length < 3 -> {
                        statusLabel.text = "Minimum 3 characters."
                        isValid = false
                    }
                    // isLetterOrDigit is Unicode-aware, so non-ASCII letters and digits pass as
                    // well; the length check runs first, so this branch only sees names of 3 or
                    // more characters.
                    !name.all { it.isLetterOrDigit() || it == '_' || it == '.' } -> {
                        statusLabel.text = "Only letters, numbers, _ and . allowed."
                        isValid = false
                    }
                    else -> {
                        statusLabel.text = ""
                        isValid = true
                    }
                }
                statusLabel.setTextColor(statusColor)
                updateSaveState()
            }
        })

        buttonRow.addView(cancelBtn)
        buttonRow.addView(saveBtn)
        root.addView(buttonRow)

        dialog.setContentView(root)
        val screenWidth = resources.displayMetrics.widthPixels
        // The dialog is 72% of the screen width, e.g. 1920 px gives 1382 px, and its height fits
        // the content.
        dialog.window?.setLayout(
            (screenWidth * 0.72f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Focus is requested in a post so it runs after the shown window is attached.
        dialog.show()

        // Auto-focus field
        inputField.post { inputField.requestFocus() }
    }

    // ───────── Info Overlay (live-player info card) ─────────────────────────────

    private lateinit var channelInfoCard: View
    private lateinit var infoCardChannelName: TextView
    private lateinit var infoCardCategory: TextView
    private lateinit var infoCardDateTime: TextView

    private lateinit var infoCardNowSynopsis: TextView
    private lateinit var infoCardProgress: ProgressBar
    private lateinit var infoCardNextTitle: TextView
    private lateinit var infoCardNextSynopsis: TextView

    private var infoCardProgramOffset = 0
    private var infoCardViewIndex = 0
    lateinit var infoCardProgramAdapter: InfoCardProgramAdapter

    fun showInfoCard() {
        showInfoOverlay()
    }

    lateinit var infoCardNowTitle: TextView
    private lateinit var infoCardTimeLeft: TextView

    lateinit var infoCardListings: List<EpgListing>

    private fun showInfoOverlay(channel: ChannelInfo? = null) {
        // Only show overlay in dpad/remote mode
        if (isTouchMode) return

        // With no channel passed, falls back to the current index; getOrNull gives null for an
        // empty list or an out-of-range index, and the name then comes from
        // currentChannelNameText.
        val ch = channel ?: channelList.getOrNull(currentChannelIndex)
        // Read before anything changes, so a repeat call while the card is showing refreshes the
        // content without replaying the fade.
        val alreadyVisible = channelInfoCard.visibility == View.VISIBLE

        // ── Channel name & category (always fresh) ──────────────────────────
        val categoryName  = ch?.categoryName
        val channelName   = ch?.name ?: currentChannelNameText
        infoCardChannelName.text  = channelName
        infoCardCategory.text     = categoryName ?: ""
        infoCardDateTime.text     = formatSkyDateTime()
        // The programme offset and view index restart at the first entry for each new channel or
        // reopen.
        infoCardProgramOffset     = 0
        infoCardViewIndex         = 0

        // Clear state items
        infoCardListings = emptyList()
        infoCardProgramAdapter.submitItems(emptyList())

        infoCardNowTitle.text     = ""
        infoCardNowSynopsis.text  = ""
        infoCardProgress.progress = 0
        infoCardTimeLeft.text     = ""
        infoCardNextTitle.text    = ""
        infoCardNextSynopsis.text = ""

        // ── Fetch EPG (works for both fresh open and channel switch) ─────────
        loadInfoCardEpg(ch)

        // ── Animate in only when overlay was hidden ───────────────────────────
        if (!alreadyVisible) {
            // The card height is 30% of the screen, e.g. 1080 px tall gives 324 px.
            val overlayHeightPx = (resources.displayMetrics.heightPixels * 0.30).toInt()
            // This cast requires the card's parent to be a FrameLayout; any other parent throws
            // ClassCastException.
            val lp = channelInfoCard.layoutParams as FrameLayout.LayoutParams
            lp.height = overlayHeightPx
            channelInfoCard.layoutParams = lp
            // Alpha is set to 0 before VISIBLE so the card never flashes fully opaque before the
            // fade.
            channelInfoCard.alpha = 0f
            channelInfoCard.visibility = View.VISIBLE
            channelInfoCard.animate().alpha(1f).setDuration(200).start()
        }

        // ── (Re-)start auto-hide ──────────────────────────────────────────────
        resetInfoCardAutoHide()
    }

    private fun showLongPressMenu() {
        // Hides the info card first so it does not stay visible behind the menu dialog.
        hideInfoOverlay()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        val d = resources.displayMetrics.density
        fun dp(v: Int) = (v * d).toInt()

        val itemPadding = dp(24)
        val itemHeight = dp(52)
        val itemCornerRadius = 8 * d

        fun makeMenuItem(label: String, iconEmoji: String): LinearLayout {
            return LinearLayout(this).apply {
                orientation       = LinearLayout.HORIZONTAL
                gravity           = Gravity.CENTER_VERTICAL
                isFocusable       = true
                isFocusableInTouchMode = true
                setPadding(itemPadding, 0, itemPadding, 0)
                minimumHeight     = itemHeight

                // ── Icon ──────────────────────────────────────────────────────
                addView(TextView(this@FullscreenPlayerActivity).apply {
                    text     = iconEmoji
                    textSize = 18f
                    setPadding(0, 0, (14 * d).toInt(), 0)
                })

                // ── Label ──────────────────────────────────────────────────────
                addView(TextView(this@FullscreenPlayerActivity).apply {
                    text      = label
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize  = 16f
                    setTypeface(Typeface.DEFAULT)
                })

                // ── Focus/unfocus background ────────────────────────────────────
                val unfocusedBg = GradientDrawable().apply {
                    setColor(Color.TRANSPARENT)
                    cornerRadius = itemCornerRadius
                }
                val focusedBg = GradientDrawable().apply {
                    // 0x40 is 64/255, about 25% opaque white.
                    setColor(0x40FFFFFF)   // rgba white 25%
                    cornerRadius = itemCornerRadius
                }
                val stateList = StateListDrawable().apply {
                    // A StateListDrawable uses the first state set that matches, and the empty set
                    // matches every state, so the focused entry must come first or it never shows.
                    addState(intArrayOf(android.R.attr.state_focused), focusedBg)
                    addState(intArrayOf(),                              unfocusedBg)
                }
                background = stateList
            }
        }

        // Root container
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
            background = GradientDrawable().apply {
                // 0xE6 is 230/255, about 90% opaque.
                setColor(0xE6181818.toInt())   // rgba(24,24,24,0.90)
                cornerRadius = 12 * d
            }
        }

        var firstFocusView: View? = null

        // "Watch from Start" appears only for catchup channels and then takes initial focus;
        // otherwise focus goes to "Select Quality".
        if (currentChannelHasCatchup) {
            // ── ⏮  Watch from Start ─────────────────────────────────────────
            val watchItem = makeMenuItem("Watch from Start", "\u23ee")
            watchItem.setOnClickListener {
                dialog.dismiss()
                launchCatchupForCurrentProgram()
            }
            root.addView(watchItem)
            firstFocusView = watchItem

            // ── Divider ─────────────────────────────────────────────────────
            val divider = View(this)
            // 0x33 is 51/255, about 20% opaque white.
            divider.setBackgroundColor(0x33FFFFFF)
            val dividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (1 * d).toInt())
            dividerParams.topMargin = dp(4)
            dividerParams.bottomMargin = dp(4)
            root.addView(divider, dividerParams)
        }

        // ── ⚙  Select Quality ──
        val qualityItem = makeMenuItem("Select Quality", "\u2699")
        qualityItem.setOnClickListener {
            dialog.dismiss()
            showQualityPanel()
        }
        root.addView(qualityItem)
        if (firstFocusView == null) firstFocusView = qualityItem

        val divider = View(this)
        divider.setBackgroundColor(0x33FFFFFF)
        val dividerParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (1 * d).toInt())
        dividerParams.topMargin = dp(4)
        dividerParams.bottomMargin = dp(4)
        root.addView(divider, dividerParams)

        // ── Discrete cancel row ──────────────────────────────────────────────
        val cancelItem = makeMenuItem("Cancel", "\u2715")
        cancelItem.setOnClickListener { dialog.dismiss() }
        root.addView(cancelItem)

        dialog.setContentView(root)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.60f)
            setLayout(dp(320), LinearLayout.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }

        dialog.show()
        // firstFocusView is always set by this point because the quality item assigns it when it
        // is still null; focus is requested after show() so the views are attached.
        firstFocusView.requestFocus()
    }

    // ──────────────────────────────────────────────
    // Quality selection
    // ──────────────────────────────────────────────

    private fun showQualityPanel() {
        Log.d("FullscreenPlayer", "Showing quality panel")
        // Whether the side menu was open is recorded before it is hidden, since it is hidden
        // unconditionally on the next line.
        qualityOpenedFromSideMenu = sideMenu.visibility == View.VISIBLE
        sideMenu.visibility = View.GONE

        qualityPanel.visibility = View.VISIBLE
        // Focus the currently-selected quality item once the list has been laid out
        qualityRecyclerView.post {
            val selectedPosition = qualityAdapter.getSelectedPosition()
            val holder = qualityRecyclerView.findViewHolderForAdapterPosition(selectedPosition)
            holder?.itemView?.requestFocus()
        }
    }

    /**
     * Shows a short toast for quality info messages on the UI thread.
     */
    fun showQualityToast(message: String) {
        // Callable from any thread; the toast is always created on the UI thread.
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
