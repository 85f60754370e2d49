/*
 * Shows the live TV settings screen, keeping its options in the "xtream_prefs" shared preferences,
 * switching between managed and raw channel modes, restarting the guide download and building its
 * dialogs in code. Turning managed mode on with no location chosen sets pendingMatchAfterLocation
 * and opens location settings, and the launcher's result callback consumes the flag; otherwise the
 * switch runs the managed or raw mode check at once. Download progress is read back by polling
 * epg_loading, epg_progress and epg_status every 500 ms. The companion holds the keys, static
 * getters and the catchup, time-shift and playback dialogs, which need only an Activity.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.data.CategoryPreferenceRepository
import com.brivetor.xtreamplayer.data.EpgRepository
import com.brivetor.xtreamplayer.data.ProfileRepository
import com.brivetor.xtreamplayer.data.ProviderCredentialCache
import com.brivetor.xtreamplayer.dialogs.PinDialog
import com.brivetor.xtreamplayer.services.EpgPreloadService
import com.brivetor.xtreamplayer.utils.ParentalControlHelper
import kotlinx.coroutines.launch

/**
 * onCreate sets the layout and then, inside lifecycleScope, ensures an active profile before
 * setupUI wires the views, so no listener exists until that suspend call returns. The state held
 * here is the pending-location flag, the two dialogs and the poll handler; onDestroy tears down
 * the dialogs, the poll and the receiver.
 */
class LiveTvSettingsActivity : ScaleAwareActivity() {

    /**
     * Set just before location settings are opened from the manage-channels switch, and cleared
     * first thing in the result callback, so only the return from that launch triggers a refresh.
     * Returns from the Location button's plain startActivity never reach that callback.
     */
    private var pendingMatchAfterLocation = false

    // Whether the user has explicitly made a location selection: saved locations,
    // a single country, or a country on the active profile.
    private fun hasExplicitLocationSet(): Boolean {
        // Checks run in order and stop at the first non-empty value: the saved location set, then
        // the single country string, then the active profile's country. An empty set or an empty
        // string counts the same as an absent one.
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        val stringSet = prefs.getStringSet("selected_locations", null)
        if (!stringSet.isNullOrEmpty()) return true
        val singleCountry = prefs.getString("selected_country", null)
        if (!singleCountry.isNullOrEmpty()) return true
        val profileCountry = com.brivetor.xtreamplayer.data.ProfileRepository.getActiveProfileCountry()
        return !profileCountry.isNullOrEmpty()
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed; registerForActivityResult must be called before the activity reaches STARTED,
     * and registering later, for example in a click handler, throws.
     */
    private val locationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (pendingMatchAfterLocation) {
                // The flag is cleared before the location check, so coming back without choosing a
                // location drops the pending refresh instead of leaving it armed for a later
                // result.
                pendingMatchAfterLocation = false
                // Only refresh if the user actually made a location choice.
                if (!hasExplicitLocationSet()) return@registerForActivityResult
                val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                // Nothing is started while a download is flagged as running, so a second refresh
                // is not stacked on top of one in progress.
                if (!prefs.getBoolean("epg_loading", false)) {
                    val lastUpdate = prefs.getLong("epg_last_update_raw", 0)
                    // 86,400,000 ms is 24 hours, and a timestamp of 0 means no raw update was ever
                    // recorded. Example: a last update 25 hours ago is 90,000,000 ms old, which
                    // exceeds the limit, so epgIsStale is true.
                    val epgIsStale = lastUpdate == 0L || System.currentTimeMillis() - lastUpdate > 24 * 60 * 60 * 1000L
                    lifecycleScope.launch {
                        managedModeSwitchCheck(this@LiveTvSettingsActivity, prefs, epgIsStale)
                    }
                }
            }
        }

    /**
     * Its callback does nothing; the matching dialog is dismissed by matchingReceiver on the
     * CHANNELS_MATCHED broadcast, not by an activity result.
     */
    private val matchingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Held so that matchingReceiver and onDestroy can dismiss it; showMatchingDialog dismisses any
     * previous one before replacing it.
     */
    private var matchingDialog: AlertDialog? = null

    /**
     * Checks the action string before acting, then dismisses and forgets the matching dialog. A
     * broadcast that arrives when no dialog is showing does nothing, because of the null-safe
     * call.
     */
    private val matchingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.brivetor.xtreamplayer.CHANNELS_MATCHED") {
                matchingDialog?.dismiss()
                matchingDialog = null
            }
        }
    }

    /**
     * The dialog, its bar and its text are created together in showEpgProgressDialog, and the poll
     * runnable updates the bar and the text through these references.
     */
    private var epgProgressDialog: AlertDialog? = null
    private var epgProgressBar: android.widget.ProgressBar? = null
    private var epgStatusText: android.widget.TextView? = null
    /**
     * Bound to the main looper so the runnable can touch views directly; in this file every path
     * that stops the poll does so through removeCallbacks on this handler.
     */
    private val epgPollHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /**
     * Polling loop: it reads the progress fields from preferences and reposts itself 500 ms later
     * while epg_loading is true. On the first tick that sees the flag false, it closes the dialog
     * and shows a toast. In this file, progress arrives only through preferences, never through a
     * binding to the service.
     */
    private val epgPollRunnable = object : Runnable {
        override fun run() {
            val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            // Clamped to the bar's 0–100 range, so a stored 130 shows as 100 and a stored -5 shows
            // as 0.
            val progress = prefs.getInt("epg_progress", 0).coerceIn(0, 100)
            val status = prefs.getString("epg_status", null)
            epgProgressBar?.progress = progress
            // A missing or empty status leaves the previous text in place, starting with "Starting
            // download...".
            if (!status.isNullOrEmpty()) epgStatusText?.text = status
            if (prefs.getBoolean("epg_loading", false)) {
                epgPollHandler.postDelayed(this, 500)
            } else {
                epgProgressDialog?.dismiss()
                epgProgressDialog = null
                // There are two wordings: progress at 100, or a status containing "loaded" in any
                // case, gives "TV guide updated"; anything else, for example progress 60 with
                // status "Failed", gives "Guide update complete".
                val msg = if (progress >= 100 || status?.contains("loaded", ignoreCase = true) == true) "TV guide updated" else "Guide update complete"
                Toast.makeText(this@LiveTvSettingsActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and starts the poll. Any earlier dialog is dismissed
     * and any queued poll removed first, so repeated calls leave one dialog and one polling loop.
     */
    private fun showEpgProgressDialog() {
        epgProgressDialog?.dismiss()
        epgPollHandler.removeCallbacks(epgPollRunnable)
        // Horizontal style with a max of 100 matches the 0–100 clamp applied in the poll.
        val pb = android.widget.ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100; progress = 0; isIndeterminate = false
        }
        val tv = android.widget.TextView(this).apply {
            text = "Starting download..."; setPadding(0, 16, 0, 0)
        }
        val layout = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(64, 40, 64, 16)
            addView(pb); addView(tv)
        }
        // Stored before the first poll tick, which runs 500 ms after show and writes through these
        // references.
        epgProgressBar = pb
        epgStatusText = tv
        epgProgressDialog = AlertDialog.Builder(this)
            .setTitle("Updating TV Guide")
            .setView(layout)
            .setCancelable(false)
            .setNegativeButton("Run in background") { d, _ ->
                d.dismiss()
                // Only the polling stops while the download keeps going. Because the runnable is
                // no longer queued, the completion toast is not shown for this run unless the
                // progress dialog is opened again.
                epgPollHandler.removeCallbacks(epgPollRunnable)
            }
            .create()
        epgProgressDialog?.show()
        epgPollHandler.postDelayed(epgPollRunnable, 500)
    }

    /**
     * Shows a spinner dialog with no buttons that cannot be cancelled, and registers
     * matchingReceiver to close it. In this file it goes away through the CHANNELS_MATCHED
     * broadcast, a later call that replaces it, or onDestroy.
     */
    internal fun showMatchingDialog() {
        matchingDialog?.dismiss()
        val container = FrameLayout(this).apply {
            setBackgroundResource(R.drawable.timing_dialog_background)
            setPadding(72, 56, 72, 56)
        }
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val spinner = ProgressBar(this, null, android.R.attr.progressBarStyleLarge).apply {
            indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
            // 48 dp converted to pixels; at density 2.0 the spinner is 96 px square with a 48 px
            // bottom margin.
            val size = (48 * resources.displayMetrics.density).toInt()
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                bottomMargin = (24 * resources.displayMetrics.density).toInt()
            }
        }
        val title = TextView(this).apply {
            text = "Setting up channels"
            setTextColor(Color.WHITE)
            textSize = 18f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = (8 * resources.displayMetrics.density).toInt() }
        }
        val subtitle = TextView(this).apply {
            text = "Matching your provider channels to the curated list\u2026"
            setTextColor(0xFFAAAAAA.toInt())
            textSize = 14f
            gravity = Gravity.CENTER
        }
        content.addView(spinner)
        content.addView(title)
        content.addView(subtitle)
        container.addView(content)

        val dialog = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
            .setView(container)
            .setCancelable(false)
            .create()
        // A transparent window, together with the no-action-bar dialog theme, makes the
        // container's background resource the only visible frame around the content.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // Stored after show; the receiver is registered after this line, so a broadcast cannot
        // arrive before the field is set.
        matchingDialog = dialog

        val filter = IntentFilter("com.brivetor.xtreamplayer.CHANNELS_MATCHED")
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The empty catch turns "unregister, then register" into a way to avoid
        // registering twice across repeated calls.
        try { unregisterReceiver(matchingReceiver) } catch (_: Exception) {}
        // The three-argument overload with RECEIVER_NOT_EXPORTED exists from API 33 and keeps the
        // receiver closed to other apps' broadcasts; earlier versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(matchingReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(matchingReceiver, filter)
        }
    }

    /**
     * Wires every control on the layout and is called once from onCreate, after the active profile
     * is ensured. Each switch gets its saved state before its listener is attached, so restoring
     * the state does not run the listener's side effects.
     */
    private fun setupUI() {
        val switchManageChannels = findViewById<Switch>(R.id.switchManageChannels)
        val btnLocationSettings = findViewById<Button>(R.id.btnLocationSettings)
        val btnChannelSettings = findViewById<Button>(R.id.btnManageCategories)
        val btnCategoriesOrder = findViewById<Button>(R.id.btnCategoriesOrder)
        val btnAddProviderCategories = findViewById<Button>(R.id.btnAddProviderCategories)
        val btnRefreshEpg = findViewById<Button>(R.id.btnRefreshEpg)
        val btnChangePin = findViewById<Button>(R.id.btnChangePin)
        val switchPreviewPlayer = findViewById<Switch>(R.id.switchPreviewPlayer)
        val switchShowLogos = findViewById<Switch>(R.id.switchShowLogos)

        updatePinButtonVisibility(btnChangePin)

        val isManageEnabled = com.brivetor.xtreamplayer.data.ProfileRepository.isManageChannelsEnabled()
        // Set before setOnCheckedChangeListener, so loading the saved value neither clears the
        // cache nor starts a download. The switch's parent row is made clickable and toggles the
        // switch, which does fire the listener, so a click anywhere on the row acts like the
        // switch itself.
        switchManageChannels.isChecked = isManageEnabled

        // Buttons are shown or hidden for the saved mode before any user action.
        updateRawModeVisibility(isManageEnabled, btnChannelSettings, btnCategoriesOrder, btnAddProviderCategories)
        (switchManageChannels.parent as? View)?.setOnClickListener { switchManageChannels.toggle() }

        // Inside the listener the order is: update button visibility, drop the EPG cache, persist
        // the new mode in a coroutine, then decide on a guide refresh. The persist coroutine and
        // the refresh coroutine are launched separately, so neither waits for the other.
        switchManageChannels.setOnCheckedChangeListener { _, isChecked ->
            updateRawModeVisibility(isChecked, btnChannelSettings, btnCategoriesOrder, btnAddProviderCategories)
            com.brivetor.xtreamplayer.data.EpgRepository.invalidateEpgCache()

            lifecycleScope.launch {
                setManageChannelsEnabled(this@LiveTvSettingsActivity, isChecked)
            }

            val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            val lastUpdate = prefs.getLong("epg_last_update_raw", 0)
            // Read once before branching so both branches use the same timestamp; a lastUpdate of
            // 0 always counts as stale.
            val epgIsStale = lastUpdate == 0L || System.currentTimeMillis() - lastUpdate > 24 * 60 * 60 * 1000L

            if (isChecked) {
                if (!hasExplicitLocationSet()) {
                    // User hasn't chosen a location yet — send to Location Settings.
                    // The refresh runs in locationLauncher once they return.
                    pendingMatchAfterLocation = true
                    // The flag is set before the launch, so the result callback sees it however
                    // quickly the result arrives.
                    locationLauncher.launch(Intent(this, LocationSettingsActivity::class.java))
                } else {
                    // With a location already chosen, the managed check runs even if epg_loading
                    // is true; the raw branch and the location callbacks test that flag first.
                    lifecycleScope.launch {
                        managedModeSwitchCheck(this@LiveTvSettingsActivity, prefs, epgIsStale)
                    }
                }
            } else {
                // Skip if a download is already in progress.
                val alreadyLoading = prefs.getBoolean("epg_loading", false)
                if (!alreadyLoading) lifecycleScope.launch {
                    rawModeSwitchCheck(this@LiveTvSettingsActivity, prefs, epgIsStale, lastUpdate)
                }
                else Log.w("LiveTvSettings", "Raw mode switch: skipped \u2014 epg_loading already true")
            }
        }

        // Opened with startActivity rather than locationLauncher, so returning from it never
        // triggers the deferred refresh.
        btnLocationSettings.setOnClickListener {
            startActivity(Intent(this, LocationSettingsActivity::class.java))
        }

        btnChannelSettings.setOnClickListener {
            startActivity(Intent(this, ManageCategoriesActivity::class.java))
        }

        btnCategoriesOrder.setOnClickListener {
            startActivity(Intent(this, CategoriesOrderActivity::class.java))
        }

        btnAddProviderCategories.setOnClickListener {
            startActivity(Intent(this, SupplementalCategoriesActivity::class.java))
        }

        // This button is visible only when a PIN is set. It reaches the same playback settings
        // dialog as btnPlaybackSettings, but through PinDialog in VERIFY mode.
        btnChangePin.setOnClickListener {
            PinDialog(this, PinDialog.Mode.VERIFY) {
                showPlaybackSettingsDialog()
            }.show()
        }

        val switchCustomPlaylist = findViewById<Switch>(R.id.switchCustomPlaylist)
        switchCustomPlaylist.isChecked = isCustomPlaylistEnabled(this)
        (switchCustomPlaylist.parent as? View)?.setOnClickListener { switchCustomPlaylist.toggle() }
        switchCustomPlaylist.setOnCheckedChangeListener { _, isChecked ->
            getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_USE_CUSTOM_PLAYLIST, isChecked).apply()
            // Runs after the edit is applied, and apply updates the in-memory preferences at once,
            // so anything reacting to the new visibility version can already read the new flag.
            CategoryPreferenceRepository.bumpVisibilityVersion()
        }

        // The preview and logo switches default to true when unset, while the custom playlist
        // switch defaults to false; their listeners only write the flag.
        switchPreviewPlayer.isChecked = isPreviewPlayerEnabled(this)
        (switchPreviewPlayer.parent as? View)?.setOnClickListener { switchPreviewPlayer.toggle() }
        switchPreviewPlayer.setOnCheckedChangeListener { _, isChecked ->
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit().putBoolean(KEY_PREVIEW_PLAYER, isChecked).apply()
        }

        switchShowLogos.isChecked = isShowLogosEnabled(this)
        (switchShowLogos.parent as? View)?.setOnClickListener { switchShowLogos.toggle() }
        switchShowLogos.setOnCheckedChangeListener { _, isChecked ->
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit().putBoolean(KEY_SHOW_LOGOS, isChecked).apply()
        }

        // The confirmation text depends on the mode at click time, read from ProfileRepository
        // rather than from the switch.
        btnRefreshEpg.setOnClickListener {
            val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            val msg = if (com.brivetor.xtreamplayer.data.ProfileRepository.isManageChannelsEnabled()) "This will re-download the TV guide from your provider. Continue?" else "This will clear and re-download EPG from your provider. Continue?"
            AlertDialog.Builder(this)
                .setTitle("Refresh EPG")
                .setMessage(msg)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Refresh") { _, _ ->
                    // Reset loading flag so the service can start cleanly
                    prefs.edit().putBoolean("epg_loading", false).apply()
                    // Starts the service and shows the progress dialog first, then launches
                    // resetEpgCache in a coroutine; starting the service does not wait for the
                    // reset.
                    startEpgService(prefs)
                    lifecycleScope.launch {
                        resetEpgCache(this@LiveTvSettingsActivity, prefs)
                    }
                }
                .show()
        }

        findViewById<Button>(R.id.btnEpgTimeshift).setOnClickListener {
            showEpgTimeshiftDialog()
        }

        // Resolves to the activity's own showCatchupOffsetDialog, which differs from the companion
        // version by marking the first provider PRIMARY.
        findViewById<Button>(R.id.btnCatchupOffsets).setOnClickListener {
            showCatchupOffsetDialog()
        }

        // Opens playback settings without the PIN step that btnChangePin uses.
        findViewById<Button>(R.id.btnPlaybackSettings).setOnClickListener {
            showPlaybackSettingsDialog()
        }

        findViewById<Button>(R.id.btnBack).setOnClickListener { finish() }
    }

    /**
     * Marks the download as running, starts EpgPreloadService for a full XMLTV load, and shows the
     * polling dialog. It is internal so that the companion's onPreferenceDialogClick can call it
     * with the same preferences.
     */
    internal fun startEpgService(prefs: android.content.SharedPreferences) {
        // Country code for the EPG filter, defaulting to UK.
        val epgCountry = prefs.getString("country_code", "UK") ?: "UK"

        EpgPreloadService.setEpgRefreshedThisSession(true)
        // epg_loading becomes true before startService, so the first poll tick, 500 ms after the
        // dialog appears, sees a running download; epg_loading_started records when this request
        // was made.
        prefs.edit()
            .putBoolean("epg_loading", true)
            .putLong("epg_loading_started", System.currentTimeMillis())
            .apply()
        try {
            // Request a full reload using XMLTV.
            val intent = Intent(this, EpgPreloadService::class.java).apply {
                putExtra("country_code", epgCountry)
                putExtra("load_full", true)
                putExtra("use_xmltv", true)
            }
            // If startService throws, the progress dialog is never shown and the catch below
            // resets the flag.
            startService(intent)
            showEpgProgressDialog()
        } catch (e: Exception) {
            Log.e("LiveTvSettings", "Failed to start EPG service", e)
            // Clearing the flag lets the next attempt proceed, along with the location and
            // raw-mode checks that test it.
            prefs.edit().putBoolean("epg_loading", false).apply()
        }
    }

    /**
     * Evaluated only from setupUI, so a PIN set or cleared elsewhere shows up the next time this
     * screen is built.
     */
    private fun updatePinButtonVisibility(btnChangePin: Button) {
        btnChangePin.visibility =
            if (ParentalControlHelper.isPinSet(this)) View.VISIBLE else View.GONE
    }

    /**
     * isRawMode true hides channel settings and category order and shows add-provider-categories;
     * false does the reverse. setupUI passes the manage-channels switch state as isRawMode.
     */
    private fun updateRawModeVisibility(
        isRawMode: Boolean,
        btnChannelSettings: Button,
        btnCategoriesOrder: Button,
        btnAddProviderCategories: Button
    ) {
        val hideIfManaged = if (isRawMode) View.GONE else View.VISIBLE
        btnChannelSettings.visibility = hideIfManaged
        btnCategoriesOrder.visibility = hideIfManaged
        btnAddProviderCategories.visibility = if (isRawMode) View.VISIBLE else View.GONE
    }

    /**
     * Builds one card per provider with −15m, +15m and Reset controls, each writing the offset
     * straight to preferences on every press. There is no save step, and Done only closes the
     * dialog. When ProviderCredentialCache has no providers, it shows a toast and returns without
     * a dialog.
     */
    private fun showCatchupOffsetDialog() {
        val providers = com.brivetor.xtreamplayer.data.ProviderCredentialCache.getAllProviders()
        if (providers.isEmpty()) {
            Toast.makeText(this, "No providers configured", Toast.LENGTH_SHORT).show()
            return
        }
        val density = resources.displayMetrics.density

        // The radius defaults to 10 dp, but every call in this dialog passes its own radius.
        fun makeRoundedBg(density: Float, color: Int, radius: Float = 10 * density): GradientDrawable =
            GradientDrawable().apply {
                setColor(color)
                cornerRadius = radius
            }

        // Truncates to whole minutes before splitting. Example: -5,400,000 ms gives totalMins 90,
        // hours 1, mins 30 and the text "−1h 30m"; 900,000 ms gives "+15m"; 0 gives "No offset".
        fun formatOffset(offsetMs: Long): String {
            val totalMins = Math.abs(offsetMs / 60000).toInt()
            val hours = totalMins / 60
            val mins  = totalMins % 60
            val sign  = if (offsetMs >= 0) "+" else "\u2212"
            return if (offsetMs == 0L) "No offset"
                   else if (hours > 0) "${sign}${hours}h ${mins}m"
                   else "${sign}${mins}m"
        }

        val btnPadH = (10 * density).toInt()
        val btnPadV = (6  * density).toInt()

        // Builds a focusable text button for remote navigation. Gaining focus scales it to 1.1×
        // over 100 ms and swaps in the focus background color, and losing focus restores scale 1.0
        // and bgColor.
        fun makeFocusBtn(text: String, bgColor: Int, textColor: Int, onClick: () -> Unit): android.widget.TextView {
            return android.widget.TextView(this).apply {
                this.text = text
                textSize = 13f
                setTextColor(textColor)
                background = makeRoundedBg(density, bgColor, 8 * density)
                gravity = android.view.Gravity.CENTER
                isFocusable = true
                isFocusableInTouchMode = true
                setPadding(btnPadH, btnPadV, btnPadH, btnPadV)
                setOnClickListener { onClick() }
                setOnFocusChangeListener { v, hasFocus ->
                    v.animate().scaleX(if (hasFocus) 1.1f else 1.0f)
                        .scaleY(if (hasFocus) 1.1f else 1.0f).setDuration(100).start()
                    background = makeRoundedBg(density, if (hasFocus) 0xFF9C6DFF.toInt() else bgColor, 8 * density)
                }
            }
        }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = makeRoundedBg(density, 0xFF1A1A2E.toInt(), 16 * density)
            val pad = (20 * density).toInt()
            setPadding(pad, pad, pad, pad)
        }

        root.addView(TextView(this).apply {
            text = "Catchup Timing"
            textSize = 20f
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { bottomMargin = (4 * density).toInt() }
        })
        root.addView(TextView(this).apply {
            text = "Shift catchup start times per playlist. Use if programmes start at the wrong time."
            textSize = 12f
            setTextColor(0xFFAAAAAA.toInt())
            setPadding(0, 0, 0, (20 * density).toInt())
        })

        // Scrollable list of per-provider cards (one card per playlist)
        val scrollView = android.widget.ScrollView(this).apply {
            isVerticalScrollBarEnabled = false
        }
        val scrollContent = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
        }

        // providers keeps its order; index 0 is treated as the primary playlist and gets the
        // badge.
        providers.forEachIndexed { index, creds ->
            val cardPad     = (16 * density).toInt()
            val cardMarginB = (10 * density).toInt()

            // Card container — rounded box grouping each playlist's controls
            val card = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                background = makeRoundedBg(density, 0xFF16213E.toInt(), 12 * density)
                setPadding(cardPad, cardPad, cardPad, cardPad)
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = cardMarginB }
            }

            // Playlist name + PRIMARY badge row
            val nameRow = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding(0, 0, 0, (12 * density).toInt())
            }
            nameRow.addView(android.widget.TextView(this).apply {
                text = "\uD83D\uDCCB"
                textSize = 14f
                setPadding(0, 0, (8 * density).toInt(), 0)
            })
            nameRow.addView(android.widget.TextView(this).apply {
                text = creds.name
                textSize = 15f
                setTextColor(0xFFFFFFFF.toInt())
                setTypeface(null, android.graphics.Typeface.BOLD)
                // Zero width with weight 1 makes the name take the row's remaining space, which
                // pushes the badge to the right end.
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            if (index == 0) {
                nameRow.addView(android.widget.TextView(this).apply {
                    text = "  PRIMARY  "
                    textSize = 10f
                    setTextColor(0xFF7C4DFF.toInt())
                    background = makeRoundedBg(density, 0x207C4DFF, 4 * density)
                    setPadding((6 * density).toInt(), (2 * density).toInt(), (6 * density).toInt(), (2 * density).toInt())
                })
            }
            card.addView(nameRow)

            // Large offset display
            val offsetLabel = android.widget.TextView(this).apply {
                textSize = 28f
                setTextColor(0xFF7C4DFF.toInt())
                setTypeface(null, android.graphics.Typeface.BOLD)
                gravity = android.view.Gravity.CENTER
                setPadding(0, 0, 0, cardPad)
            }
            // Reads the stored offset each time instead of keeping a local copy, so the label
            // shows what the buttons last wrote.
            fun refreshLabel() {
                val ms = getCatchupProviderOffsetMs(this, creds.serverId)
                offsetLabel.text = formatOffset(ms)
                offsetLabel.setTextColor(if (ms != 0L) 0xFF7C4DFF.toInt() else 0xFFAAAAAA.toInt())
            }
            // Painted once at build time; after that, each button calls it right after writing.
            refreshLabel()
            card.addView(offsetLabel)

            // Button row: -15m · +15m · Reset
            val btnRow = android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER
            }
            val btnMarginR = (8 * density).toInt()

            val minusBtn = makeFocusBtn("\u221215m", 0xFF2A2A4A.toInt(), 0xFFFFFFFF.toInt()) {
                // Steps are 900,000 ms, with a floor of −5 h (−18,000,000 ms). Example: from −4h
                // 50m (−17,400,000) a press gives −18,300,000, which is clamped to −18,000,000 and
                // shown as "−5h 0m".
                val next = getCatchupProviderOffsetMs(this, creds.serverId) - 15 * 60 * 1000L
                setCatchupProviderOffsetMs(this, creds.serverId, if (next < -5 * 60 * 60 * 1000L) -5 * 60 * 60 * 1000L else next)
                refreshLabel()
            }
            val plusBtn = makeFocusBtn("+15m", 0xFF7C4DFF.toInt(), 0xFFFFFFFF.toInt()) {
                val next = getCatchupProviderOffsetMs(this, creds.serverId) + 15 * 60 * 1000L
                // The ceiling is +5 h, so pressing +15m at +5h stores +5h again. Each step applies
                // only the bound in its own direction.
                setCatchupProviderOffsetMs(this, creds.serverId, if (next > 5 * 60 * 60 * 1000L) 5 * 60 * 60 * 1000L else next)
                refreshLabel()
            }
            val resetBtn = makeFocusBtn("Reset", 0xFF2A2A4A.toInt(), 0xFFAAAAAA.toInt()) {
                setCatchupProviderOffsetMs(this, creds.serverId, 0L)
                refreshLabel()
            }
            // −15m and +15m share one set of layout params
            val stepBtnParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = btnMarginR }
            minusBtn.layoutParams = stepBtnParams
            plusBtn.layoutParams = stepBtnParams
            btnRow.addView(minusBtn)
            btnRow.addView(plusBtn)
            btnRow.addView(resetBtn)
            card.addView(btnRow)

            scrollContent.addView(card)
        }

        scrollView.addView(scrollContent)
        root.addView(scrollView)

        // Created with an empty click action; the real dismiss is attached once the dialog below
        // exists.
        val doneBtn = makeFocusBtn("Done", 0xFF7C4DFF.toInt(), 0xFFFFFFFF.toInt()) { }.apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                (44 * density).toInt()
            ).apply { topMargin = (16 * density).toInt() }
            textSize = 15f
        }
        root.addView(doneBtn)

        android.app.Dialog(this).apply {
            // Must come before setContentView, because the platform rejects window feature
            // requests once content has been added.
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            setContentView(root)
            // A transparent window background leaves root's rounded drawable as the visible shape.
            // The width is 88% of the screen, for example 1,689 px on a 1920 px wide display.
            window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.88f).toInt(),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
            show()
            doneBtn.setOnClickListener { dismiss() }
            // Posted so focus is requested after the dialog's views are attached and laid out,
            // landing on Done rather than on the first step button.
            doneBtn.post { doneBtn.requestFocus() }
        }
    }

    /**
     * Both wrappers delegate to the companion versions, which take any Activity.
     */
    private fun showEpgTimeshiftDialog() {
        Companion.showEpgTimeshiftDialog(this)
    }

    private fun showPlaybackSettingsDialog() {
        Companion.showPlaybackSettingsDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the coroutine so setupUI's findViewById calls find the views;
        // setupUI runs on the main dispatcher after ensureActiveProfile returns.
        setContentView(R.layout.activity_livetv_settings)
        lifecycleScope.launch {
            com.brivetor.xtreamplayer.data.ProfileRepository.ensureActiveProfile(this@LiveTvSettingsActivity)
            setupUI()
        }
    }

    /**
     * Stops the poll first, since the queued runnable refers to this activity and would keep
     * running on the main looper. It then dismisses both dialogs and unregisters the receiver,
     * swallowing the exception thrown when showMatchingDialog never registered it.
     */
    override fun onDestroy() {
        epgPollHandler.removeCallbacks(epgPollRunnable)
        epgProgressDialog?.dismiss()
        matchingDialog?.dismiss()
        try { unregisterReceiver(matchingReceiver) } catch (_: Exception) {}
        super.onDestroy()
    }

    /**
     * Everything here works from a Context or Activity alone, so other screens can read these
     * settings or open these dialogs without this activity.
     */
    companion object {
        /** The deferred focus the dialogs post on their button (TextViewRunnable). */
        @JvmStatic fun focusTextView(view: TextView) { view.requestFocus() }
        /**
         * Same body as focusTextView: each of these only requests focus on the view it is given.
         */
        @JvmStatic fun focusGridOption(view: TextView) { view.requestFocus() }
        @JvmStatic fun focusListOption(view: TextView) { view.requestFocus() }
        @JvmStatic fun focusPreviewOption(view: TextView) { view.requestFocus() }
        /** Done in the companion's showCatchupOffsetDialog. */
        fun onDialogButtonClick(dialog: Dialog, view: View) = dialog.dismiss()

        /** Done in the activity's showCatchupOffsetDialog. */
        @JvmStatic
        fun onDialogActionClick(dialog: Dialog, view: View) = dialog.dismiss()

        /** "Refresh" in the Refresh EPG confirmation: restart the guide download and reset the cache. */
        @JvmStatic
        fun onPreferenceDialogClick(prefs: android.content.SharedPreferences, activity: LiveTvSettingsActivity, dialog: android.content.DialogInterface, which: Int) {
            // Same steps as the Refresh EPG positive button in setupUI: clear the flag, start the
            // service, then reset the cache in the activity's lifecycleScope.
            prefs.edit().putBoolean("epg_loading", false).apply()
            activity.startEpgService(prefs)
            activity.lifecycleScope.launch { resetEpgCache(activity, prefs) }
        }

        /** "Run in background" in showEpgProgressDialog: close it and stop watching the download. */
        @JvmStatic
        fun onLiveTvDialogClick(activity: LiveTvSettingsActivity, dialog: android.content.DialogInterface, which: Int) {
            // Matches the negative button in showEpgProgressDialog: the download continues, but
            // the poll stops.
            dialog.dismiss()
            activity.epgPollHandler.removeCallbacks(activity.epgPollRunnable)
        }

        /**
         * The shared file for every key below and for the download keys used above: epg_loading,
         * epg_progress, epg_status, epg_last_update_raw and country_code.
         */
        private const val PREFS_NAME                 = "xtream_prefs"
        private const val KEY_PREVIEW_PLAYER         = "live_tv_preview_player"
        private const val KEY_SHOW_LOGOS             = "live_tv_show_logos"
        private const val KEY_SHOW_OTHER             = "live_tv_show_other"
        private const val KEY_LOGO_COLOUR_MATCH      = "live_tv_logo_colour_match"
        private const val KEY_TIME_FORMAT_24H        = "live_tv_time_format_24h"
        const val KEY_USE_CUSTOM_PLAYLIST            = "use_custom_playlist"
        const val KEY_STREAM_FORMAT                  = "preferred_live_ext"
        const val KEY_PLAYBACK_USER_AGENT            = "playback_user_agent"
        /**
         * Signed minutes: positive shifts guide times later and negative earlier, so −90 means 1h
         * 30m behind.
         */
        const val KEY_EPG_TIMESHIFT_MINUTES          = "epg_timeshift_minutes"
        const val KEY_EPG_SOURCE                     = "epg_source"
        const val KEY_SUBTITLES_DEFAULT_ON           = "subtitles_default_on"
        /**
         * Holds RECORDING_STORAGE_LOCAL or RECORDING_STORAGE_USB; getRecordingStorage falls back
         * to local when unset.
         */
        const val KEY_RECORDING_STORAGE              = "recording_storage"
        const val RECORDING_STORAGE_LOCAL            = "local"
        const val RECORDING_STORAGE_USB              = "usb"
        const val EPG_SOURCE_PROVIDER                = "provider"
        const val EPG_SOURCE_VIEWELLA                = "viewella"
        /**
         * Used as the default when reading the stored user-agent, as the first entry of
         * USER_AGENT_OPTIONS, and as the value saved when the custom field is left empty.
         */
        const val DEFAULT_USER_AGENT                 = "VLC/3.0.20 LibVLC/3.0.20"

        // (label, user-agent string)
        private val USER_AGENT_OPTIONS: List<Pair<String, String>> = listOf(
            Pair("VLC 3 (recommended)",  DEFAULT_USER_AGENT),
            Pair("TiViMate",              "TiViMate/5.0.0"),
            Pair("Kodi",                  "Kodi/20.0 Git:notag Build:android-6.0"),
            Pair("Chrome (Android)",      "Mozilla/5.0 (Linux; Android 11; Tablet) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36"),
            Pair("OkHttp",                "okhttp/4.9.1"),
            Pair("Stagefright",           "stagefright/1.2 (Linux;Android 10)")
        )

        // (label, extension)
        private val STREAM_FORMAT_OPTIONS: List<Pair<String, String>> = listOf(
            Pair("Auto (HLS first)", "m3u8"),
            Pair("HLS (.m3u8)",      "m3u8"),
            Pair("MPEG-TS (.ts)",    "ts")
        )

        /**
         * Six label/value pairs. The playback dialog appends a seventh "Custom..." label with no
         * matching value, so its label indices run one past its value indices.
         */
        fun getUSER_AGENT_OPTIONS(): List<Pair<String, String>>      = USER_AGENT_OPTIONS
        /**
         * The "Auto" and HLS entries share the value "m3u8"; the playback dialog builds its own
         * lists and stores "auto" for its auto option.
         */
        fun getSTREAM_FORMAT_OPTIONS(): List<Pair<String, String>>    = STREAM_FORMAT_OPTIONS

        /**
         * Each of these getters reads one flag from the shared file with its own default: custom
         * playlist false, preview player true, logos true, other false, logo colour match true,
         * and 24-hour time true.
         */
        fun isCustomPlaylistEnabled(context: Context): Boolean =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_USE_CUSTOM_PLAYLIST, false)

        fun isPreviewPlayerEnabled(context: Context): Boolean =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PREVIEW_PLAYER, true)

        fun isShowLogosEnabled(context: Context): Boolean =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_SHOW_LOGOS, true)

        fun isShowOtherEnabled(context: Context): Boolean =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_SHOW_OTHER, false)

        fun isLogoColourMatchEnabled(context: Context): Boolean =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_LOGO_COLOUR_MATCH, true)

        fun is24HourFormat(context: Context): Boolean =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_TIME_FORMAT_24H, true)

        /**
         * Signed minutes as saved by the time-shift dialog, or 0 when unset.
         */
        fun getEpgTimeshiftMinutes(context: Context): Int =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_EPG_TIMESHIFT_MINUTES, 0)

        /**
         * Converts minutes to seconds as a Long, so −90 minutes gives −5,400 seconds.
         */
        fun getEpgTimeshiftSeconds(context: Context): Long =
            getEpgTimeshiftMinutes(context) * 60L

        /**
         * Returns the stored string unchanged, or "m3u8" when unset. The playback dialog can store
         * "auto", "m3u8" or "ts", so callers may see any of the three.
         */
        fun getStreamFormat(context: Context): String =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_STREAM_FORMAT, "m3u8") ?: "m3u8"

        /**
         * A null from getString falls back to DEFAULT_USER_AGENT, just as a missing key does.
         */
        fun getPlaybackUserAgent(context: Context): String =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PLAYBACK_USER_AGENT, DEFAULT_USER_AGENT) ?: DEFAULT_USER_AGENT

        fun getRecordingStorage(context: Context): String =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_RECORDING_STORAGE, RECORDING_STORAGE_LOCAL) ?: RECORDING_STORAGE_LOCAL

        /**
         * Ignores its context and returns EPG_SOURCE_PROVIDER whatever KEY_EPG_SOURCE holds.
         */
        fun getEpgSource(context: Context): String = EPG_SOURCE_PROVIDER

        /**
         * Ignores its context and returns false without reading preferences.
         */
        fun isViewellaEpg(context: Context): Boolean = false

        /**
         * Uses one key per provider, built from serverId; serverId 3, for example, reads
         * "catchup_provider_offset_ms_3", which is 0 when never set.
         */
        fun getCatchupProviderOffsetMs(context: Context, serverId: Int): Long =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("catchup_provider_offset_ms_$serverId", 0L)

        /**
         * apply writes the in-memory value at once and persists it in the background, so the
         * refreshLabel read that follows already sees the new offset.
         */
        fun setCatchupProviderOffsetMs(context: Context, serverId: Int, offsetMs: Long) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putLong("catchup_provider_offset_ms_$serverId", offsetMs).apply()
        }

        /**
         * Same dialog as the activity's private version, but built for any Activity. Its cards
         * carry no primary badge, the name text has no weight, and each step button gets its own
         * layout params.
         */
        fun showCatchupOffsetDialog(ctx: Activity) {
            val providers = ProviderCredentialCache.getAllProviders()
            if (providers.isEmpty()) {
                Toast.makeText(ctx, "No providers configured", Toast.LENGTH_SHORT).show()
                return
            }
            val density = ctx.resources.displayMetrics.density

            fun makeRoundedBg(density: Float, color: Int, radius: Float = 10 * density): GradientDrawable =
                GradientDrawable().apply {
                    setColor(color)
                    cornerRadius = radius
                }

            fun formatOffset(offsetMs: Long): String {
                val totalMins = Math.abs(offsetMs / 60000).toInt()
                val hours = totalMins / 60
                val mins  = totalMins % 60
                val sign  = if (offsetMs >= 0) "+" else "\u2212"
                return if (offsetMs == 0L) "No offset"
                       else if (hours > 0) "${sign}${hours}h ${mins}m"
                       else "${sign}${mins}m"
            }

            val btnPadH = (10 * density).toInt()
            val btnPadV = (6  * density).toInt()

            fun makeFocusBtn(text: String, bgColor: Int, textColor: Int, onClick: () -> Unit): TextView {
                return TextView(ctx).apply {
                    this.text = text
                    textSize = 13f
                    setTextColor(textColor)
                    background = makeRoundedBg(density, bgColor, 8 * density)
                    gravity = Gravity.CENTER
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setPadding(btnPadH, btnPadV, btnPadH, btnPadV)
                    setOnClickListener { onClick() }
                    setOnFocusChangeListener { v, hasFocus ->
                        v.animate().scaleX(if (hasFocus) 1.1f else 1.0f)
                            .scaleY(if (hasFocus) 1.1f else 1.0f).setDuration(100).start()
                        background = makeRoundedBg(density, if (hasFocus) 0xFF9C6DFF.toInt() else bgColor, 8 * density)
                    }
                }
            }

            val root = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                background = makeRoundedBg(density, 0xFF1A1A2E.toInt(), 16 * density)
                val pad = (20 * density).toInt()
                setPadding(pad, pad, pad, pad)
            }

            root.addView(TextView(ctx).apply {
                text = "Catchup Timing"
                textSize = 20f
                setTextColor(Color.WHITE)
                setTypeface(null, Typeface.BOLD)
                setPadding(0, 0, 0, (4 * density).toInt())
            })
            root.addView(TextView(ctx).apply {
                text = "Shift catchup start times per playlist. Use if programmes start at the wrong time."
                textSize = 12f
                setTextColor(0xFFAAAAAA.toInt())
                setPadding(0, 0, 0, (20 * density).toInt())
            })

            // Scrollable list of per-provider cards (one card per playlist)
            val scrollView = ScrollView(ctx).apply {
                isVerticalScrollBarEnabled = false
            }
            val scrollContent = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
            }

            // Cards follow ProviderCredentialCache order. Each card's closures capture its own
            // creds and offsetLabel, so a card's buttons change only that card's provider.
            for (creds in providers) {
                val cardPad     = (16 * density).toInt()
                val cardMarginB = (10 * density).toInt()

                val card = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    background = makeRoundedBg(density, 0xFF16213E.toInt(), 12 * density)
                    setPadding(cardPad, cardPad, cardPad, cardPad)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = cardMarginB }
                }

                // Playlist name row
                val nameRow = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, 0, 0, (12 * density).toInt())
                }
                nameRow.addView(TextView(ctx).apply {
                    text = "\uD83D\uDCCB"
                    textSize = 14f
                    setPadding(0, 0, (8 * density).toInt(), 0)
                })
                nameRow.addView(TextView(ctx).apply {
                    text = creds.name
                    textSize = 15f
                    setTextColor(Color.WHITE)
                    setTypeface(null, Typeface.BOLD)
                })
                card.addView(nameRow)

                // Large offset display
                val offsetLabel = TextView(ctx).apply {
                    textSize = 28f
                    setTypeface(null, Typeface.BOLD)
                    gravity = Gravity.CENTER
                    setPadding(0, 0, 0, cardPad)
                }
                fun refreshLabel() {
                    val ms = getCatchupProviderOffsetMs(ctx, creds.serverId)
                    offsetLabel.text = formatOffset(ms)
                    offsetLabel.setTextColor(if (ms != 0L) 0xFF7C4DFF.toInt() else 0xFFAAAAAA.toInt())
                }
                refreshLabel()
                card.addView(offsetLabel)

                // Button row: -15m · +15m · Reset
                val btnRow = LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER
                }
                val btnMarginR = (8 * density).toInt()

                // Same ±15 minute steps and ±5 hour clamps as the activity version, and all three
                // buttons write immediately.
                val minusBtn = makeFocusBtn("\u221215m", 0xFF2A2A4A.toInt(), Color.WHITE) {
                    val next = getCatchupProviderOffsetMs(ctx, creds.serverId) - 15 * 60 * 1000L
                    setCatchupProviderOffsetMs(ctx, creds.serverId, if (next < -5 * 60 * 60 * 1000L) -5 * 60 * 60 * 1000L else next)
                    refreshLabel()
                }
                val plusBtn = makeFocusBtn("+15m", 0xFF7C4DFF.toInt(), Color.WHITE) {
                    val next = getCatchupProviderOffsetMs(ctx, creds.serverId) + 15 * 60 * 1000L
                    setCatchupProviderOffsetMs(ctx, creds.serverId, if (next > 5 * 60 * 60 * 1000L) 5 * 60 * 60 * 1000L else next)
                    refreshLabel()
                }
                val resetBtn = makeFocusBtn("Reset", 0xFF2A2A4A.toInt(), 0xFFAAAAAA.toInt()) {
                    setCatchupProviderOffsetMs(ctx, creds.serverId, 0L)
                    refreshLabel()
                }
                minusBtn.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = btnMarginR }
                plusBtn.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = btnMarginR }
                btnRow.addView(minusBtn)
                btnRow.addView(plusBtn)
                btnRow.addView(resetBtn)
                card.addView(btnRow)

                scrollContent.addView(card)
            }

            scrollView.addView(scrollContent)
            root.addView(scrollView)

            val doneBtn = makeFocusBtn("Done", 0xFF7C4DFF.toInt(), Color.WHITE) { }.apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (44 * density).toInt()
                ).apply { topMargin = (16 * density).toInt() }
                textSize = 15f
            }
            root.addView(doneBtn)

            // Setup order: feature request before content, then window background and size, then
            // show, then Done's dismiss listener and the deferred focus.
            Dialog(ctx).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(root)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setLayout(
                    (ctx.resources.displayMetrics.widthPixels * 0.88f).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                show()
                doneBtn.setOnClickListener { dismiss() }
                doneBtn.post { doneBtn.requestFocus() }
            }
        }

        /**
         * Edits one signed minute offset through three pill groups: direction, hours 0–12, and
         * minutes in 15-minute steps. Changes are held in local variables and shown live in
         * offsetDisplay. Nothing is written until Save, and Cancel discards the changes.
         */
        fun showEpgTimeshiftDialog(ctx: Activity) {
            val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val density = ctx.resources.displayMetrics.density
            // Example: a stored −90 gives totalAbsMinutes 90, isAhead false, selectedHours 1,
            // savedMins 30 and minute index 2, so the dialog opens on Behind, 1h, :30.
            val currentMinutes = prefs.getInt(KEY_EPG_TIMESHIFT_MINUTES, 0)
            val totalAbsMinutes = Math.abs(currentMinutes)
            // Zero counts as ahead, so an unset shift opens with the Later / Ahead pill selected.
            var isAhead = currentMinutes >= 0

            // Start with the current saved offset
            var selectedHours = totalAbsMinutes / 60
            // Example: a stored 50 rounds to index 3 (:45) and 20 rounds to index 1 (:15). A value
            // off the 15-minute grid therefore changes to the lower step if it is saved again.
            val savedMins = totalAbsMinutes % 60
            // Round down to a 15-min step
            var selectedMinutes = when {
                savedMins >= 45 -> 3
                savedMins >= 30 -> 2
                savedMins >= 15 -> 1
                else -> 0
            }

            // Maps the minute pill index, 0 to 3, to minutes; selectedMinutes always holds an
            // index into this array, not a number of minutes.
            val minuteValues = intArrayOf(0, 15, 30, 45)

            // ── helpers ─────────────────────────────────────────────────────────

            fun makeRoundedBg(density: Float, color: Int, radius: Float = 10 * density): GradientDrawable =
                GradientDrawable().apply {
                    setColor(color)
                    cornerRadius = radius
                }

            // Dialog action button with bold text and a fixed 10 dp start margin; focus swaps only
            // the background, with no scaling as in the catchup buttons.
            fun makeBtn(text: String, bgColor: Int, txtColor: Int, onClick: () -> Unit) = TextView(ctx).apply {
                this.text = text
                textSize = 14f
                setTextColor(txtColor)
                setTypeface(null, android.graphics.Typeface.BOLD)
                background = makeRoundedBg(density, bgColor)
                gravity = android.view.Gravity.CENTER
                isFocusable = true
                isFocusableInTouchMode = true
                setPadding((20 * density).toInt(), (10 * density).toInt(), (20 * density).toInt(), (10 * density).toInt())
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = (10 * density).toInt() }
                setOnFocusChangeListener { _, hasFocus ->
                    background = makeRoundedBg(density,
                        if (hasFocus) 0xFF9C6DFF.toInt() else bgColor)
                }
                setOnClickListener { onClick() }
            }

            // Offset display, painted from selectedHours / selectedMinutes / isAhead
            val offsetDisplay = TextView(ctx).apply {
                textSize = 36f
                setTypeface(null, android.graphics.Typeface.BOLD)
                gravity = android.view.Gravity.CENTER
                setPadding(0, 0, 0, (20 * density).toInt())
            }

            // Recomputes from the three variables on every call. Example: hours 2, index 1 and
            // behind give total 135, signedTotal −135 and the text "−2h 15m" in the accent color;
            // hours 0 with index 0 shows "Off  (no shift)" in the secondary color whichever
            // direction is picked.
            fun updateDisplay() {
                val total = selectedHours * 60 + minuteValues[selectedMinutes]
                val signedTotal = if (!isAhead && total != 0) -total else total
                val sign = if (signedTotal >= 0) "+" else "\u2212"
                val abs = Math.abs(signedTotal)
                val h = abs / 60; val m = abs % 60
                offsetDisplay.text = when {
                    signedTotal == 0 -> "Off  (no shift)"
                    h == 0           -> "${sign}${m}m"
                    m == 0           -> "${sign}${h}h"
                    else             -> "${sign}${h}h ${m}m"
                }
                offsetDisplay.setTextColor(if (signedTotal != 0) 0xFF7C4DFF.toInt() else 0xFFAAAAAA.toInt())
            }

            // Builds a row of single-select pills and returns it. The selection lives in the row's
            // own current variable, so the caller learns of changes only through onSelect and can
            // move the selection only by clicking a child, as Reset does.
            fun makePillRow(
                items: List<String>,
                selected: Int,
                onSelect: (Int) -> Unit
            ): android.widget.LinearLayout {
                val row = android.widget.LinearLayout(ctx).apply {
                    orientation = android.widget.LinearLayout.HORIZONTAL
                    gravity = android.view.Gravity.CENTER
                    setPadding(0, 0, 0, (14 * density).toInt())
                }
                val pills = mutableListOf<TextView>()
                var current = selected

                // Focus outranks selection: focused and selected, focused only, selected only, and
                // neither each get their own background, while the text uses the highlight color
                // whenever a pill is selected or focused.
                fun refreshPill(idx: Int, hasFocus: Boolean) {
                    val isSel = idx == current
                    pills[idx].background = makeRoundedBg(density, when {
                        hasFocus && isSel -> 0xFF9C6DFF.toInt()
                        hasFocus          -> 0xFF7C4DFF.toInt()
                        isSel             -> 0xFF3D2080.toInt()
                        else              -> 0xFF252547.toInt()
                    }, 8 * density)
                    pills[idx].setTextColor(if (isSel || hasFocus) 0xFFE0CCFF.toInt() else 0xFFFFFFFF.toInt())
                }

                items.forEachIndexed { idx, label ->
                    TextView(ctx).apply {
                        text = label
                        textSize = 14f
                        gravity = android.view.Gravity.CENTER
                        isFocusable = true
                        isFocusableInTouchMode = true
                        setPadding((16 * density).toInt(), (10 * density).toInt(),
                            (16 * density).toInt(), (10 * density).toInt())
                        layoutParams = android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { marginEnd = (6 * density).toInt() }
                        // Added to pills and to row in the same order, so a child's index in row
                        // equals its index in pills and in items.
                        pills.add(this)
                        row.addView(this)
                    }
                }

                // Wire up focus + click after all pills exist so refreshPill has the full list
                pills.forEachIndexed { idx, pill ->
                    pill.setOnFocusChangeListener { _, hasFocus -> refreshPill(idx, hasFocus) }
                    // The old selection is repainted unfocused, then the new one with its real
                    // focus. Clicking the already selected pill paints it twice, and the second
                    // call wins.
                    pill.setOnClickListener {
                        val prevSelected = current
                        current = idx
                        refreshPill(prevSelected, false)
                        refreshPill(idx, pill.hasFocus())
                        onSelect(idx)
                    }
                }

                // Initial paint
                pills.forEachIndexed { idx, _ -> refreshPill(idx, false) }
                return row
            }

            // ── Build layout ─────────────────────────────────────────────────────

            val root = android.widget.LinearLayout(ctx).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                background = makeRoundedBg(density, 0xFF1A1A2E.toInt(), 18 * density)
                setPadding((24 * density).toInt(), (24 * density).toInt(),
                    (24 * density).toInt(), (24 * density).toInt())
            }

            // Title
            root.addView(TextView(ctx).apply {
                text = "EPG Time Shift"
                textSize = 20f
                setTextColor(0xFFFFFFFF.toInt())
                setTypeface(null, android.graphics.Typeface.BOLD)
                setPadding(0, 0, 0, (4 * density).toInt())
            })
            root.addView(TextView(ctx).apply {
                text = "Shift all guide times if your EPG runs ahead or behind."
                textSize = 12f
                setTextColor(0xFFAAAAAA.toInt())
                setPadding(0, 0, 0, (20 * density).toInt())
            })

            // Painted before being added, so the first frame shows the saved offset.
            updateDisplay()
            root.addView(offsetDisplay)

            // Direction row
            root.addView(TextView(ctx).apply {
                text = "Direction"; textSize = 13f; setTextColor(0xFFAAAAAA.toInt())
                setTypeface(null, android.graphics.Typeface.BOLD); letterSpacing = 0.08f
                setPadding(0, 0, 0, (6 * density).toInt())
            })
            // Index 0 is behind (negative) and index 1 is ahead (positive).
            val directionRow = makePillRow(
                items = listOf("\u2190 Earlier / Behind", "Later / Ahead \u2192"),
                selected = if (isAhead) 1 else 0
            ) { idx ->
                isAhead = idx == 1
                updateDisplay()
            }
            root.addView(directionRow)

            // Hours
            root.addView(TextView(ctx).apply {
                text = "Hours"; textSize = 13f; setTextColor(0xFFAAAAAA.toInt())
                setTypeface(null, android.graphics.Typeface.BOLD); letterSpacing = 0.08f
                setPadding(0, 0, 0, (6 * density).toInt())
            })
            // Thirteen hour pills (0h–12h) may be wider than the dialog, so they sit in a
            // horizontal scroller.
            val hScroll = android.widget.HorizontalScrollView(ctx).apply {
                isHorizontalScrollBarEnabled = false
                setPadding(0, 0, 0, (14 * density).toInt())
            }
            val hRow = android.widget.LinearLayout(ctx).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
            }
            // Because these pills are built here and not by makePillRow, their selection index is
            // a plain variable that Reset can set directly.
            val hourPills = mutableListOf<TextView>()
            // Highlighted hour pill, kept within the 0–12 pills
            var currentHourIdx = selectedHours.coerceIn(0, 12)

            fun refreshHourPill(idx: Int, hasF: Boolean) {
                val isSel = idx == currentHourIdx
                hourPills[idx].background = makeRoundedBg(density, when {
                    hasF && isSel -> 0xFF9C6DFF.toInt()
                    hasF          -> 0xFF7C4DFF.toInt()
                    isSel         -> 0xFF3D2080.toInt()
                    else          -> 0xFF252547.toInt()
                }, 8 * density)
                hourPills[idx].setTextColor(if (isSel || hasF) 0xFFE0CCFF.toInt() else 0xFFFFFFFF.toInt())
            }

            // The loop value h doubles as the pill's index in hourPills, since pills are added in
            // order from 0.
            for (h in 0..12) {
                val pill = TextView(ctx).apply {
                    text = "${h}h"; textSize = 14f; gravity = android.view.Gravity.CENTER
                    isFocusable = true; isFocusableInTouchMode = true
                    setPadding((14 * density).toInt(), (10 * density).toInt(),
                        (14 * density).toInt(), (10 * density).toInt())
                    layoutParams = android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { marginEnd = (6 * density).toInt() }
                }
                hourPills.add(pill)
                // The closures capture h, so each pill repaints and selects only its own index.
                pill.setOnFocusChangeListener { _, hasFocus -> refreshHourPill(h, hasFocus) }
                // A click updates both currentHourIdx, which drives the highlight, and
                // selectedHours, the value used by updateDisplay and Save.
                pill.setOnClickListener {
                    val prev = currentHourIdx
                    currentHourIdx = h
                    selectedHours = h
                    refreshHourPill(prev, false)
                    refreshHourPill(h, pill.hasFocus())
                    updateDisplay()
                }
                // Initial paint as each pill is created, so the saved hour's pill starts
                // highlighted.
                refreshHourPill(h, false)
                hRow.addView(pill)
            }
            hScroll.addView(hRow)
            root.addView(hScroll)

            // Minutes
            root.addView(TextView(ctx).apply {
                text = "Minutes"; textSize = 13f; setTextColor(0xFFAAAAAA.toInt())
                setTypeface(null, android.graphics.Typeface.BOLD); letterSpacing = 0.08f
                setPadding(0, 0, 0, (6 * density).toInt())
            })
            // Minute pills start on the rounded index computed above, and onSelect stores the
            // index, not minutes.
            val minuteRow = makePillRow(
                items = listOf(":00", ":15", ":30", ":45"),
                selected = selectedMinutes
            ) { idx ->
                selectedMinutes = idx
                updateDisplay()
            }
            root.addView(minuteRow)

            // Buttons row
            val btnRow = android.widget.LinearLayout(ctx).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.END
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = (24 * density).toInt() }
            }

            // Created before the buttons because Cancel and Save close over it; its content and
            // size are set further down.
            val dialog = android.app.Dialog(ctx)
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))

            // Reset returns to no shift without saving. Hour pills are repainted directly, while
            // the direction and minute rows are reset by clicking their children: only their own
            // click handlers can move their internal selection, and those handlers also set
            // isAhead and selectedMinutes.
            btnRow.addView(makeBtn("Reset", 0xFF252547.toInt(), Color.WHITE, {
                val prevHourIdx = currentHourIdx
                currentHourIdx = 0
                selectedHours = 0; selectedMinutes = 0
                isAhead = true
                refreshHourPill(prevHourIdx, false)
                refreshHourPill(0, false)
                // Child 1 is the ahead pill, and clicking it runs onSelect(1), which sets isAhead
                // to true and updates the display.
                directionRow.getChildAt(1).performClick()
                minuteRow.getChildAt(0).performClick()
                // This final repaint covers the hour change, which has no onSelect of its own.
                updateDisplay()
            }))
            btnRow.addView(makeBtn("Cancel", 0xFF252547.toInt(), Color.WHITE, {
                dialog.dismiss()
            }))
            // Save stores the signed minutes (behind 1h :30 is -90), sends them to the backend's
            // user settings and drops the cached EPG (EpgTimeshiftSave).
            val saveBtn = makeBtn("Save", 0xFF7C4DFF.toInt(), Color.WHITE, {
                // Each value is copied into a new Ref holder at click time, so EpgTimeshiftSave
                // receives a snapshot of the selection, and the function it returns is invoked
                // immediately.
                EpgTimeshiftSave(prefs, ctx, dialog, kotlin.jvm.internal.Ref.IntRef().apply { element = selectedHours },
                    minuteValues, kotlin.jvm.internal.Ref.IntRef().apply { element = selectedMinutes },
                    kotlin.jvm.internal.Ref.BooleanRef().apply { element = isAhead }).invoke()
            })
            btnRow.addView(saveBtn)
            root.addView(btnRow)

            // ── Show ─────────────────────────────────────────────────────────────

            val scroll = android.widget.ScrollView(ctx).apply {
                // The ScrollView wraps root so the dialog can scroll on short screens; its
                // background is cleared to keep root's rounded drawable as the visible shape.
                addView(root)
                setBackgroundColor(Color.TRANSPARENT)
            }

            dialog.setContentView(scroll)
            // 82% of screen width, for example 1,574 px on a 1920 px wide display.
            dialog.window?.setLayout(
                (ctx.resources.displayMetrics.widthPixels * 0.82f).toInt(),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.show()

            // Focus starts on Save, posted so the request runs after the dialog's views are laid
            // out.
            saveBtn.post { saveBtn.requestFocus() }
        }

        /**
         * Shows two single-select lists, stream format and user-agent, plus a free-text field for
         * a custom user-agent. Selections stay in the lists' closures until Save writes both keys;
         * Cancel writes nothing.
         */
        fun showPlaybackSettingsDialog(ctx: Activity) {
            val density = ctx.resources.displayMetrics.density
            val prefs   = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val currentUA  = prefs.getString(KEY_PLAYBACK_USER_AGENT, DEFAULT_USER_AGENT) ?: DEFAULT_USER_AGENT
            // The default "auto" here differs from getStreamFormat's "m3u8" default, and an
            // unknown stored value falls back below to index 0.
            val currentExt = prefs.getString(KEY_STREAM_FORMAT, "auto") ?: "auto"
            val extLabels = listOf("Auto (HLS first)", "Force HLS (.m3u8)", "Force MPEG-TS (.ts)")
            val extValues = listOf("auto", "m3u8", "ts")
            val uaLabels  = getUSER_AGENT_OPTIONS().map { it.first } + "Custom..."
            val uaValues  = getUSER_AGENT_OPTIONS().map { it.second }
            // indexOf gives −1 for an unknown value, and coerceAtLeast turns that into 0, the Auto
            // row.
            var selectedExt    = extValues.indexOf(currentExt).coerceAtLeast(0)
            // An unknown user-agent selects the last label, "Custom...", and is prefilled in the
            // text field. Example: a stored "MyAgent/1" is not among the six values, so
            // selectedUAIdx is 6 and the field shows "MyAgent/1".
            var selectedUAIdx  = uaValues.indexOf(currentUA).let { if (it < 0) uaLabels.size - 1 else it }

            fun makeRoundedBg(density: Float, color: Int, radius: Float = 8 * density): GradientDrawable =
                GradientDrawable().apply {
                    setColor(color)
                    cornerRadius = radius
                }

            // Returns the rows and a getter for the currently selected index.
            fun buildOptionRows(labels: List<String>, selected: Int,
                                onSelect: (Int) -> Unit): Pair<LinearLayout, () -> Int> {
                val layout = android.widget.LinearLayout(ctx).apply { orientation = android.widget.LinearLayout.VERTICAL }
                val optionRows = mutableListOf<TextView>()
                // current is private to each list; the returned getter reads it at Save time, and
                // onSelect mirrors it to the caller's variable.
                var current = selected

                fun refreshRow(idx: Int, hasFocus: Boolean) {
                    val isSel = idx == current
                    optionRows[idx].background = makeRoundedBg(density, when {
                        hasFocus && isSel -> 0xFFAB7DFF.toInt()
                        hasFocus          -> 0xFF7C4DFF.toInt()
                        isSel             -> 0xFF3D2080.toInt()
                        else              -> 0xFF252547.toInt()
                    })
                    optionRows[idx].setTextColor(if (isSel || hasFocus) 0xFFE0CCFF.toInt() else Color.WHITE)
                }

                labels.forEachIndexed { idx, label ->
                    val row = TextView(ctx).apply {
                        text = "  $label"; textSize = 13f
                        // Rows are painted inline with the selected or unselected colors, and
                        // refreshRow takes over once focus or clicks occur.
                        setTextColor(if (idx == current) 0xFFE0CCFF.toInt() else Color.WHITE)
                        background = makeRoundedBg(density, if (idx == current) 0xFF3D2080.toInt() else 0xFF252547.toInt())
                        isFocusable = true; isFocusableInTouchMode = true
                        setPadding((14 * density).toInt(), (10 * density).toInt(), (14 * density).toInt(), (10 * density).toInt())
                        layoutParams = android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { bottomMargin = (4 * density).toInt() }
                    }
                    optionRows.add(row)
                    row.setOnFocusChangeListener { _, hasFocus -> refreshRow(idx, hasFocus) }
                    // Same repaint order as the time-shift pills: the previous row unfocused
                    // first, then the clicked row with its current focus.
                    row.setOnClickListener {
                        val prev = current
                        current = idx
                        refreshRow(prev, false)
                        refreshRow(idx, row.hasFocus())
                        onSelect(idx)
                    }
                    layout.addView(row)
                }
                val currentIndex: () -> Int = { current }
                return Pair(layout, currentIndex)
            }

            val dialog = android.app.Dialog(ctx)
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))

            val root = android.widget.LinearLayout(ctx).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                background = makeRoundedBg(density, 0xFF1A1A2E.toInt(), 18 * density)
                setPadding((24 * density).toInt(), (24 * density).toInt(),
                    (24 * density).toInt(), (24 * density).toInt())
                // Elevation is set on root because the window background is transparent.
                elevation = 24 * density
            }

            root.addView(TextView(ctx).apply {
                text = "Playback Settings"; textSize = 20f; setTextColor(Color.WHITE)
                setTypeface(null, android.graphics.Typeface.BOLD)
                setPadding(0, 0, 0, (20 * density).toInt())
            })
            root.addView(TextView(ctx).apply {
                text = "Stream Format"; textSize = 14f; setTextColor(Color.WHITE)
                setTypeface(null, android.graphics.Typeface.BOLD); setPadding(0, 0, 0, (4 * density).toInt())
            })
            root.addView(TextView(ctx).apply {
                text = "Default format when opening a channel. Auto tries HLS first, then falls back."
                textSize = 12f; setTextColor(0xFFAAAAAA.toInt()); setPadding(0, 0, 0, (10 * density).toInt())
            })
            // Destructured into the rows view and the index getter; Save reads the getter rather
            // than selectedExt.
            val (extRows, getSelectedExt) = buildOptionRows(extLabels, selectedExt) { selectedExt = it }
            extRows.layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = (20 * density).toInt() }
            root.addView(extRows)

            root.addView(TextView(ctx).apply {
                text = "User-Agent"; textSize = 14f; setTextColor(Color.WHITE)
                setTypeface(null, android.graphics.Typeface.BOLD); setPadding(0, 0, 0, (4 * density).toInt())
            })
            root.addView(TextView(ctx).apply {
                text = "Sent to your provider when fetching streams. Change if getting 403/405 errors."
                textSize = 12f; setTextColor(0xFFAAAAAA.toInt()); setPadding(0, 0, 0, (10 * density).toInt())
            })
            val customField = EditText(ctx).apply {
                // The text is prefilled only when the saved agent is custom; otherwise the field
                // starts empty and hidden.
                hint = "Enter custom user-agent"; setText(if (selectedUAIdx == uaLabels.size - 1) currentUA else "")
                setTextColor(Color.WHITE); setHintTextColor(0xFFAAAAAA.toInt())
                background = makeRoundedBg(density, 0xFF252547.toInt())
                setPadding((10 * density).toInt(), (10 * density).toInt(), (10 * density).toInt(), (10 * density).toInt())
                visibility = if (selectedUAIdx == uaLabels.size - 1) View.VISIBLE else View.GONE
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = (6 * density).toInt(); bottomMargin = (4 * density).toInt() }
            }
            // Selecting the last row shows the custom field, and any other row hides it while
            // keeping whatever text was typed.
            val (uaRows, getSelectedUA) = buildOptionRows(uaLabels, selectedUAIdx) { idx ->
                selectedUAIdx = idx
                customField.visibility = if (idx == uaLabels.size - 1) View.VISIBLE else View.GONE
            }
            uaRows.layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            )
            root.addView(uaRows)
            root.addView(customField)

            val btnRow = android.widget.LinearLayout(ctx).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.END
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = (24 * density).toInt() }
            }
            fun makeBtn(text: String, bgColor: Int, txtColor: Int, onClick: () -> Unit) = TextView(ctx).apply {
                this.text = text; textSize = 14f; setTextColor(txtColor)
                setTypeface(null, android.graphics.Typeface.BOLD)
                background = makeRoundedBg(density, bgColor)
                gravity = android.view.Gravity.CENTER; isFocusable = true; isFocusableInTouchMode = true
                setPadding((20 * density).toInt(), (10 * density).toInt(), (20 * density).toInt(), (10 * density).toInt())
                layoutParams = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginStart = (12 * density).toInt() }
                setOnFocusChangeListener { _, hasFocus ->
                    background = makeRoundedBg(density, if (hasFocus) 0xFFAB7DFF.toInt() else bgColor)
                }
                setOnClickListener { onClick() }
            }
            btnRow.addView(makeBtn("Cancel", 0xFF252547.toInt(), Color.WHITE) { dialog.dismiss() })
            // Writes both keys, then dismisses. For the custom row, empty text saves
            // DEFAULT_USER_AGENT; every other row indexes uaValues, which works because only the
            // last label, index 6, lacks a value.
            val savePlaybackBtn = makeBtn("Save", 0xFF7C4DFF.toInt(), Color.WHITE) {
                val uaIdx = getSelectedUA()
                prefs.edit().putString(KEY_PLAYBACK_USER_AGENT,
                    if (uaIdx == uaLabels.size - 1) customField.text.toString().ifEmpty { DEFAULT_USER_AGENT }
                    else uaValues[uaIdx]).apply()
                // Stored as "auto", "m3u8" or "ts", taken from extValues.
                prefs.edit().putString(KEY_STREAM_FORMAT, extValues[getSelectedExt()]).apply()
                dialog.dismiss()
            }
            btnRow.addView(savePlaybackBtn)
            root.addView(btnRow)

            val scroll = android.widget.ScrollView(ctx).apply { addView(root); setBackgroundColor(Color.TRANSPARENT) }
            dialog.setContentView(scroll)
            // 70% of screen width, for example 1,344 px on a 1920 px wide display.
            dialog.window?.setLayout((ctx.resources.displayMetrics.widthPixels * 0.7f).toInt(),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()
            savePlaybackBtn.post { savePlaybackBtn.requestFocus() }
        }

        // ── Handlers for the dispatcher classes, as setupUI and the dialogs wire them inline ──

        // Rows that flip their switch (SwitchClickListener routes 2 to 5).
        @JvmStatic fun toggleFirstOptionSwitch(switch: Switch, view: View) = switch.toggle()
        /**
         * Each of these toggles the switch it is given; toggling fires that switch's
         * checked-change listener.
         */
        @JvmStatic fun toggleSecondOptionSwitch(switch: Switch, view: View) = switch.toggle()
        @JvmStatic fun toggleThirdOptionSwitch(switch: Switch, view: View) = switch.toggle()
        @JvmStatic fun toggleFourthOptionSwitch(switch: Switch, view: View) = switch.toggle()

        /** matchingLauncher's result (MatchingResultCallback kind 0): the matching broadcast does the work. */
        @JvmStatic fun onSettingsResult(result: androidx.activity.result.ActivityResult) {
        }

        /** locationLauncher's result (ScaleAwareCallback kind 0): the refresh the switch left pending. */
        @JvmStatic fun onBackupResult(activity: LiveTvSettingsActivity, result: androidx.activity.result.ActivityResult) {
            // Same steps as locationLauncher's callback: return unless a refresh is pending, clear
            // the flag before anything else, require a location, skip while a download runs, then
            // run the managed check with the 24-hour staleness flag.
            if (!activity.pendingMatchAfterLocation) return
            activity.pendingMatchAfterLocation = false
            if (!activity.hasExplicitLocationSet()) return
            val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            if (prefs.getBoolean("epg_loading", false)) return
            val lastUpdate = prefs.getLong("epg_last_update_raw", 0)
            val epgIsStale = lastUpdate == 0L || System.currentTimeMillis() - lastUpdate > 24 * 60 * 60 * 1000L
            activity.lifecycleScope.launch { managedModeSwitchCheck(activity, prefs, epgIsStale) }
        }

        /** The manage-channels switch (SettingsToggleListener branch 1). */
        @JvmStatic fun onLiveTvToggle(activity: LiveTvSettingsActivity, btnChannelSettings: Button, btnCategoriesOrder: Button,
                                      btnAddProviderCategories: Button, button: android.widget.CompoundButton, isChecked: Boolean) {
            // Same logic as the manage-channels listener in setupUI, written as if/else. On with
            // no location defers to location settings, on with a location runs the managed check,
            // and off runs the raw check unless a download is flagged.
            activity.updateRawModeVisibility(isChecked, btnChannelSettings, btnCategoriesOrder, btnAddProviderCategories)
            EpgRepository.invalidateEpgCache()
            activity.lifecycleScope.launch { setManageChannelsEnabled(activity, isChecked) }
            val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val lastUpdate = prefs.getLong("epg_last_update_raw", 0)
            val epgIsStale = lastUpdate == 0L || System.currentTimeMillis() - lastUpdate > 24 * 60 * 60 * 1000L
            if (isChecked && !activity.hasExplicitLocationSet()) {
                activity.pendingMatchAfterLocation = true
                activity.locationLauncher.launch(Intent(activity, LocationSettingsActivity::class.java))
            } else if (isChecked) {
                activity.lifecycleScope.launch { managedModeSwitchCheck(activity, prefs, epgIsStale) }
            } else if (!prefs.getBoolean("epg_loading", false)) {
                activity.lifecycleScope.launch { rawModeSwitchCheck(activity, prefs, epgIsStale, lastUpdate) }
            } else Log.w("LiveTvSettings", "Raw mode switch: skipped \u2014 epg_loading already true")
        }

        // Pill and option-row focus and click (LiveTvFocusListener, LiveTvSettingsClickListener), as the
        // time-shift and playback dialogs' refreshPill / refreshRow and their click handlers do them.
        @JvmStatic fun onGridItemFocusChange(d: Float, idx: Int, focusSelBg: Int, focusBg: Int, selBg: Int, bg: Int, selText: Int, text: Int,
                                             view: View, items: ArrayList<TextView>, current: kotlin.jvm.internal.Ref.IntRef, hasFocus: Boolean) =
            refreshHrsPill(current, items, focusSelBg, focusBg, selBg, bg, d, selText, text, idx, hasFocus)

        /**
         * Both focus handlers pass the same values to refreshHrsPill in that function's own
         * parameter order, with d and idx moved.
         */
        @JvmStatic fun onListItemFocusChange(d: Float, idx: Int, focusSelBg: Int, focusBg: Int, selBg: Int, bg: Int, selText: Int, text: Int,
                                             view: View, items: ArrayList<TextView>, current: kotlin.jvm.internal.Ref.IntRef, hasFocus: Boolean) =
            refreshHrsPill(current, items, focusSelBg, focusBg, selBg, bg, d, selText, text, idx, hasFocus)

        @JvmStatic fun onSettingRowClick(d: Float, idx: Int, focusSelBg: Int, focusBg: Int, selBg: Int, bg: Int, selText: Int, text: Int,
                                         view: View, row: TextView, items: ArrayList<TextView>, onSelect: (Int) -> Unit,
                                         current: kotlin.jvm.internal.Ref.IntRef) {
            // Same sequence as the pill and row click handlers: save the old index, store the new
            // one, repaint the old pill unfocused and the new one with the row's focus, then call
            // onSelect.
            val prev = current.element
            current.element = idx
            refreshHrsPill(current, items, focusSelBg, focusBg, selBg, bg, d, selText, text, prev, false)
            refreshHrsPill(current, items, focusSelBg, focusBg, selBg, bg, d, selText, text, idx, row.hasFocus())
            onSelect(idx)
        }

        @JvmStatic fun onSettingRowSecondaryClick(d: Float, idx: Int, focusSelBg: Int, focusBg: Int, selBg: Int, bg: Int, selText: Int, text: Int,
                                                  view: View, row: TextView, items: ArrayList<TextView>, onSelect: (Int) -> Unit,
                                                  current: kotlin.jvm.internal.Ref.IntRef) =
            onSettingRowClick(d, idx, focusSelBg, focusBg, selBg, bg, selText, text, view, row, items, onSelect, current)
    }
}

// The catchup and time-shift dialogs' painters, as their local refreshLabel / updateDisplay /
// refreshHourPill do it, for the step and row actions (CatchupOffset*, EpgTimeshift*).

internal fun refreshCatchupOffsetLabel(ctx: Activity, provider: ProviderCredentialCache.ProviderCreds,
                                       offsetValueView: TextView, textSecondary: Int, accent: Int) {
    // Produces the same text as the dialogs' formatOffset, testing totalMins ≥ 60 instead of hours
    // > 0, which picks the same branch. Example: 3,600,000 ms gives "+1h 0m", and −2,700,000 ms
    // gives "−45m".
    val ms = LiveTvSettingsActivity.getCatchupProviderOffsetMs(ctx, provider.serverId)
    val totalMins = Math.abs(ms / 60000).toInt()
    val sign = if (ms >= 0) "+" else "\u2212"
    offsetValueView.text = if (ms == 0L) "No offset"
        else if (totalMins >= 60) "${sign}${totalMins / 60}h ${totalMins % 60}m"
        else "${sign}${totalMins}m"
    offsetValueView.setTextColor(if (ms != 0L) accent else textSecondary)
}

/** Signed minutes; a zero total stays 0 whichever direction is picked. */
internal fun currentTimeshiftTotal(selectedHrs: kotlin.jvm.internal.Ref.IntRef, minuteValues: IntArray,
                                   selectedMinIdx: kotlin.jvm.internal.Ref.IntRef, isAhead: kotlin.jvm.internal.Ref.BooleanRef): Int {
    // Example: hours 1 and minute index 2 (30 minutes) while behind turn 90 into −90; hours 0 with
    // index 0 gives 0 either way.
    val total = selectedHrs.element * 60 + minuteValues[selectedMinIdx.element]
    return if (!isAhead.element && total != 0) -total else total
}

/**
 * Examples: 45 gives "+45m", −120 gives "−2h", 135 gives "+2h 15m", and 0 gives "Off  (no shift)".
 */
internal fun formatTimeshift(minutes: Int): String {
    val sign = if (minutes >= 0) "+" else "\u2212"
    val h = Math.abs(minutes) / 60; val m = Math.abs(minutes) % 60
    return when {
        minutes == 0 -> "Off  (no shift)"
        h == 0       -> "${sign}${m}m"
        m == 0       -> "${sign}${h}h"
        else         -> "${sign}${h}h ${m}m"
    }
}

internal fun refreshTimeshiftLabel(valueLabel: TextView, textSecondary: Int, accent: Int,
                                   selectedHrs: kotlin.jvm.internal.Ref.IntRef, minuteValues: IntArray,
                                   selectedMinIdx: kotlin.jvm.internal.Ref.IntRef, isAhead: kotlin.jvm.internal.Ref.BooleanRef) {
    // Uses accent when there is a shift and textSecondary at zero, as updateDisplay does.
    val total = currentTimeshiftTotal(selectedHrs, minuteValues, selectedMinIdx, isAhead)
    valueLabel.text = formatTimeshift(total)
    valueLabel.setTextColor(if (total != 0) accent else textSecondary)
}

/** Focus takes precedence over selection; only a pill both focused and selected gets focusSelBg. */
internal fun refreshHrsPill(currentHrsIdx: kotlin.jvm.internal.Ref.IntRef, hrsPills: List<TextView>, accentLt: Int, accent: Int,
                            selectedBg: Int, rowBg: Int, d: Float, textSelected: Int, textPrimary: Int, idx: Int, hasFocus: Boolean) {
    // A fresh GradientDrawable is built on every call, with an 8 dp corner radius scaled by the
    // density d.
    val isSel = idx == currentHrsIdx.element
    hrsPills[idx].background = GradientDrawable().apply {
        setColor(when { hasFocus && isSel -> accentLt; hasFocus -> accent; isSel -> selectedBg; else -> rowBg })
        cornerRadius = 8 * d
    }
    hrsPills[idx].setTextColor(if (isSel || hasFocus) textSelected else textPrimary)
}
