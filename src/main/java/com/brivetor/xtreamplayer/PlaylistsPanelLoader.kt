/*
 * Fills the settings content container with a provider panel: a refresh-all row, then one row per
 * provider with name, server or portal label, a refresh button and an enable switch. load reads
 * providers on the IO dispatcher and then builds views on the calling coroutine's context, so it
 * must be called from a coroutine that can touch views. The companion functions are the handlers
 * wired to each row. D-pad keys move focus between the sidebar, a row and its refresh button. A
 * row click flips the switch and hands off to applyProviderToggle. The refresh button goes through
 * a confirm dialog to a blocking progress dialog and syncProviderAndRefilter.
 */
package com.brivetor.xtreamplayer

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * density converts dp to pixels throughout, so 12dp at density 2.0 becomes 24px; thumbOff and
 * trackOff colour the switch of disabled providers, while accentColor colours enabled switches and
 * the refresh glyph.
 */
class PlaylistsPanelLoader(
    private val activity: SettingsActivity,
    private val density: Float,
    private val accentColor: Int,
    private val thumbOff: Int,
    private val trackOff: Int
) {

    suspend fun load() {
        val providers = withContext(Dispatchers.IO) {
            activity.loadProviders()
        }
        // With no providers the panel holds only a grey message and gets no refresh-all row.
        if (providers.isEmpty()) {
            activity.contentContainer.addView(TextView(activity).apply {
                text = "No providers found."
                textSize = 15f
                setTextColor(Color.parseColor("#888888"))
            })
            return
        }
        activity.contentContainer.addView(activity.makeOptionRow("↺  Refresh all playlists", "#7B5CF6",
            RefreshAllPlaylistsAction(activity, providers, density, accentColor)).apply {
            // The cast assumes makeOptionRow returns a view already carrying
            // LinearLayout.LayoutParams; any other params type throws ClassCastException here.
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                bottomMargin = (12 * density).toInt()
            }
        })
        providers.forEach { p ->
            val row = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding((12*density).toInt(), (14*density).toInt(),
                    (12*density).toInt(), (14*density).toInt())
                // The row is the focusable, clickable target and the switch inside it is not, so
                // D-pad selection and clicks land on the row.
                background = activity.getDrawable(R.drawable.manage_item_selector); isFocusable=true; isClickable=true
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = (6 * density).toInt() }
            }
            val infoCol = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                // Zero width with weight 1 lets the text column take whatever width the refresh
                // button and switch leave over.
                layoutParams = LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginEnd = (16 * density).toInt()
                }
            }
            infoCol.addView(TextView(activity).apply {
                text = p.name; textSize = 16f; setTextColor(
                    if (p.enabled) Color.WHITE else Color.parseColor("#888888"))
                setTypeface(null, android.graphics.Typeface.BOLD)
            })
            // Stalker providers show a fixed label in place of the server URL.
            val subUrl = if (p.providerType == "stalker") "Stalker Portal" else p.serverUrl
            infoCol.addView(TextView(activity).apply {
                text = subUrl; textSize = 12f; setTextColor(Color.parseColor("#555555"))
                setPadding(0, (3 * density).toInt(), 0, 0)
            })
            // Index 0 is the name TextView added just above; it is kept so a toggle can grey or
            // whiten the name.
            val nameLabel = infoCol.getChildAt(0) as TextView
            val toggle = SwitchCompat(activity, null).apply {
                isChecked = p.enabled; isFocusable = false; isClickable = false
                thumbTintList = ColorStateList.valueOf(if (p.enabled) accentColor else thumbOff)
                trackTintList = ColorStateList.valueOf(
                    if (p.enabled) (accentColor and 0x00FFFFFF) or 0x66000000 else trackOff)
            }
            val refreshBtn = TextView(activity).apply {
                text = "↺"; textSize = 20f; setTextColor(accentColor)
                isFocusable = true; isClickable = true
                background = activity.getDrawable(R.drawable.manage_item_selector)
                setPadding((10 * density).toInt(), (6 * density).toInt(), (10 * density).toInt(), (6 * density).toInt())
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = (8 * density).toInt() }
            }
            refreshBtn.setOnClickListener { showRefreshConfirm(activity, p, refreshBtn) }
            refreshBtn.setOnKeyListener { _, keyCode, event ->
                handleLayoutKey(row, keyCode, event)
            }
            row.addView(infoCol); row.addView(refreshBtn); row.addView(toggle)
            // Together with the button's listener this forms a two-way D-pad link between row and
            // button; up and down are not consumed and use normal focus search.
            row.setOnKeyListener { _, keyCode, event ->
                handleSidebarKey(refreshBtn, activity, keyCode, event)
            }
            row.setOnClickListener {
                onRowClick(toggle, accentColor, thumbOff, trackOff, nameLabel, activity, p, it)
            }
            activity.contentContainer.addView(row)
        }
    }

    companion object {
        /** "Yes" in showRefreshConfirm's dialog: the progress dialog, then the refresh. */
        @JvmStatic fun onRefreshConfirmed(
            activity: SettingsActivity,
            p: ProviderCredentialEntity,
            dialog: android.content.DialogInterface,
            which: Int
        ) {
            // The dialog is non-cancelable and is shown before the coroutine starts; the same
            // dialog object is handed to syncProviderAndRefilter with the provider.
            AlertDialog.Builder(activity)
                .setTitle("Refreshing ${p.name}")
                .setMessage("Downloading and indexing playlist…")
                .setView(ProgressBar(activity).apply {
                    isIndeterminate = true
                    // These padding values are raw pixels, not scaled by density.
                    setPadding(40, 20, 40, 20)
                })
                .setCancelable(false)
                .create()
                .also { dlg ->
                    dlg.show()
                    // lifecycleScope ties the refresh coroutine to the activity, so it is
                    // cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch {
                        syncProviderAndRefilter(dlg, activity, p)
                    }
                }
        }

        // D-pad right moves to the row's refresh button, left returns to the selected sidebar entry.
        @JvmStatic fun handleSidebarKey(
            refreshBtn: TextView,
            activity: SettingsActivity,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    refreshBtn.requestFocus()
                    return true
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // getOrNull tolerates an out-of-range selectedIndex; the key is still consumed
                    // even when no sidebar view is found.
                    val sel = activity.sidebarViews.getOrNull(activity.selectedIndex)
                    sel?.requestFocus()
                    return true
                }
            }
            return false
        }

        // D-pad left on the refresh button returns focus to its row.
        @JvmStatic fun handleLayoutKey(
            row: LinearLayout,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only the key-down of DPAD_LEFT is consumed; key-up and every other key fall through
            // to default handling.
            return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                row.requestFocus()
                true
            } else {
                false
            }
        }

        @JvmStatic fun showRefreshConfirm(
            activity: SettingsActivity,
            p: ProviderCredentialEntity,
            view: View
        ) {
            // Cancel has no listener and just closes the dialog; only Yes reaches
            // onRefreshConfirmed.
            AlertDialog.Builder(activity)
                .setTitle("Refresh ${p.name}?")
                .setMessage("This will clear your playlist and re-download. Are you sure?")
                .setPositiveButton("Yes") { dialog, which -> onRefreshConfirmed(activity, p, dialog, which) }
                .setNegativeButton("Cancel", null)
                .show()
        }

        private fun onRowClick(
            toggle: SwitchCompat,
            accentColor: Int,
            thumbOff: Int,
            trackOff: Int,
            nameLabel: TextView,
            activity: SettingsActivity,
            p: ProviderCredentialEntity,
            v: View
        ) {
            // The switch, its colours and the name flip at once, before applyProviderToggle runs
            // in a coroutine; the colours match those load uses, so a toggled row looks like a
            // freshly built one in the same state.
            val newState = !toggle.isChecked
            toggle.isChecked = newState
            toggle.thumbTintList = ColorStateList.valueOf(if (newState) accentColor else thumbOff)
            toggle.trackTintList = ColorStateList.valueOf(
                if (newState) (accentColor and 0x00FFFFFF) or 0x66000000 else trackOff)
            nameLabel.setTextColor(if (newState) Color.WHITE else Color.parseColor("#888888"))
            activity.lifecycleScope.launch {
                // applyProviderToggle gets the same switch, off colours and label this handler
                // just changed.
                activity.applyProviderToggle(newState, p, toggle, thumbOff, trackOff, nameLabel)
            }
        }
    }
}
