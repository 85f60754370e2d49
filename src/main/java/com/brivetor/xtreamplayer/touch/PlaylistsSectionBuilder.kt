/*
 * Fills the given container with the providers section. It first loads the provider list off the
 * main thread, then adds either a single "no providers" label or a refresh-all action followed by
 * one row per provider. Each row hands its actions back to the activity. The refresh glyph goes
 * through a confirmation dialog and then a non-cancelable progress dialog that is passed to
 * activity.refreshPlaylist. Tapping the row flips the switch and recolours it at once, then passes
 * persistence to activity.setProviderEnabled in the activity's lifecycle scope. The density factor
 * d converts every dp value to pixels.
 */
package com.brivetor.xtreamplayer.touch

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.brivetor.xtreamplayer.R
import com.brivetor.xtreamplayer.database.ProviderCredentialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builder for the playlists/providers section of the Touch settings screen —
 * renders the "Refresh all playlists" action plus one row per provider with a
 * name line, server-URL line, refresh button, enable/disable toggle, and the
 * confirmation and progress dialogs for refreshing.
 *
 * Takes the target container and the host activity via constructor.
 */
internal class PlaylistsSectionBuilder(
    private val container: LinearLayout,
    private val activity: TouchSettingsActivity,
    private val d: Float,
    private val accentColor: Int,
    private val thumbOff: Int,
    private val trackOff: Int
) {

    /** Render the full providers list. */
    suspend fun build() {
        // Provider loading runs on Dispatchers.IO, and withContext then returns to the caller's
        // dispatcher. All views below are therefore created and added in the calling coroutine's
        // context, so build must be called from one that may touch the container.
        val providers = withContext(Dispatchers.IO) {
            TouchSettingsActivity.loadProviders(activity)
        }
        // An empty list ends the section with one grey label and no refresh-all action, so
        // refresh-all is never offered when there is nothing to refresh.
        if (providers.isEmpty()) {
            val empty = TextView(activity)
            empty.text = "No providers found."
            empty.textSize = 15f
            empty.setTextColor(Color.parseColor("#888888"))
            // Padding is given in dp, multiplied by d and truncated to whole pixels; with d =
            // 2.75, 16 dp becomes 44 px.
            empty.setPadding((16 * d).toInt(), (8 * d).toInt(), (16 * d).toInt(), (8 * d).toInt())
            container.addView(empty)
            return
        }
        val refreshAllBtn = TextView(activity)
        refreshAllBtn.text = "↺  Refresh all playlists"
        refreshAllBtn.textSize = 15f
        refreshAllBtn.setTextColor(accentColor)
        refreshAllBtn.setTypeface(null, Typeface.BOLD)
        refreshAllBtn.setPadding((16 * d).toInt(), (14 * d).toInt(), (16 * d).toInt(), (14 * d).toInt())
        refreshAllBtn.background = activity.getDrawable(R.drawable.manage_item_selector)
        refreshAllBtn.isFocusable = true
        refreshAllBtn.isClickable = true
        val refreshAllParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        refreshAllParams.bottomMargin = (12 * d).toInt()
        refreshAllBtn.layoutParams = refreshAllParams
        // The lambda captures the list as loaded here, so a later refresh-all acts on this
        // snapshot even if providers change afterwards.
        refreshAllBtn.setOnClickListener { onRefreshAllClicked(providers) }
        container.addView(refreshAllBtn)
        // Rows are added in the order loadProviders returned them.
        for (p in providers) {
                // Row: [name+url labels] [refresh button] [switch]
                val row = LinearLayout(activity)
                row.orientation = LinearLayout.HORIZONTAL
                row.gravity = Gravity.CENTER_VERTICAL
                row.setPadding((16 * d).toInt(), (16 * d).toInt(), (16 * d).toInt(), (16 * d).toInt())
                row.background = activity.getDrawable(R.drawable.manage_item_selector)
                row.isFocusable = true
                row.isClickable = true
                val rowParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The 1 dp bottom margin leaves a thin gap between consecutive rows.
                rowParams.bottomMargin = (1 * d).toInt()
                row.layoutParams = rowParams

                val textCol = LinearLayout(activity)
                textCol.orientation = LinearLayout.VERTICAL
                // A zero width with weight 1 lets the text column take all the space left over by
                // the refresh glyph and the switch, which pushes those two to the end of the row.
                val textColParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                textColParams.marginEnd = (16 * d).toInt()
                textCol.layoutParams = textColParams

                val nameLabel = TextView(activity)
                nameLabel.text = p.name
                nameLabel.textSize = 16f
                nameLabel.setTextColor(if (p.enabled) Color.WHITE else Color.parseColor("#888888"))
                nameLabel.setTypeface(null, Typeface.BOLD)
                textCol.addView(nameLabel)

                val urlLabel = TextView(activity)
                // Stalker providers show a fixed label in place of the server URL, and every other
                // type shows serverUrl.
                urlLabel.text = if (p.providerType == "stalker") "Stalker Portal" else p.serverUrl
                urlLabel.textSize = 12f
                urlLabel.setTextColor(Color.parseColor("#555555"))
                urlLabel.setPadding(0, (3 * d).toInt(), 0, 0)
                textCol.addView(urlLabel)

                // Enable/disable switch, toggled through the row click
                val sw = SwitchCompat(activity, null)
                sw.isChecked = p.enabled
                // The switch is neither focusable nor clickable, so touches and D-pad focus land
                // on the row, and the row's click handler is the only way it changes.
                sw.isFocusable = false
                sw.isClickable = false
                sw.thumbTintList = ColorStateList.valueOf(if (p.enabled) accentColor else thumbOff)
                // The enabled track keeps the accent's RGB bits and replaces its alpha with 0x66.
                // For example, accent 0xFF2196F3 gives 0x662196F3, a translucent accent.
                sw.trackTintList = ColorStateList.valueOf(if (p.enabled) accentColor and 0xFFFFFF or 0x66000000 else trackOff)

                // Refresh button — asks for confirmation, then reloads this single playlist
                val refreshBtn = TextView(activity)
                refreshBtn.text = "↺"
                refreshBtn.textSize = 20f
                refreshBtn.setTextColor(accentColor)
                refreshBtn.isFocusable = true
                refreshBtn.isClickable = true
                refreshBtn.background = activity.getDrawable(R.drawable.manage_item_selector)
                refreshBtn.setPadding((10 * d).toInt(), (6 * d).toInt(), (10 * d).toInt(), (6 * d).toInt())
                val refreshBtnParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                refreshBtnParams.marginEnd = (8 * d).toInt()
                refreshBtn.layoutParams = refreshBtnParams
                // The glyph is clickable with its own listener, so taps on it open the refresh
                // dialog and do not toggle the row.
                refreshBtn.setOnClickListener { onRefreshClicked(p) }

                row.addView(textCol)
                row.addView(refreshBtn)
                // The add order fixes the left-to-right layout: labels, then refresh glyph, then
                // switch.
                row.addView(sw)

                // Click on row toggles the switch — update visuals in place
                row.setOnClickListener {
                    // The colours are passed explicitly even though the builder already holds them
                    // as fields.
                    onToggleClicked(sw, accentColor, thumbOff, trackOff, nameLabel, p)
                }

                container.addView(row)
        }
    }

    private fun onRefreshAllClicked(providers: List<ProviderCredentialEntity>) {
        // On confirmation, the provider list, d and accentColor go to the activity, which builds
        // and runs the refresh-all progress UI.
        AlertDialog.Builder(activity)
            .setTitle("Refresh all playlists?")
            .setMessage("This will clear your playlists and re-download. Are you sure?")
            .setPositiveButton("Yes") { _, _ -> activity.showRefreshAllProgress(providers, d, accentColor) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun onRefreshClicked(provider: ProviderCredentialEntity) {
        // Cancel has a null listener, so it only closes the dialog and nothing is refreshed.
        AlertDialog.Builder(activity)
            .setTitle("Refresh ${provider.name}?")
            .setMessage("This will clear your playlist and re-download. Are you sure?")
            .setPositiveButton("Yes") { _, _ -> onRefreshConfirmed(provider) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun onRefreshConfirmed(provider: ProviderCredentialEntity) {
        val progressDialog = AlertDialog.Builder(activity)
            .setTitle("Refreshing ${provider.name}")
            .setMessage("Downloading and indexing playlist…")
        val progressBar = ProgressBar(activity)
        progressBar.isIndeterminate = true
        // These padding values are raw pixels and, unlike the rest of the section, are not scaled
        // by d.
        progressBar.setPadding(40, 20, 40, 20)
        // Back presses and outside taps cannot close this dialog, and nothing in this class
        // dismisses it. It is handed to refreshPlaylist together with the provider.
        val pd = progressDialog
            .setView(progressBar)
            .setCancelable(false)
            .create()
        pd.show()
        // The refresh runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch {
            activity.refreshPlaylist(pd, activity, provider)
        }
    }

    private fun onToggleClicked(
        sw: SwitchCompat,
        ac: Int,
        thumbOff: Int,
        trackOff: Int,
        nameLabel: TextView,
        p: ProviderCredentialEntity
    ) {
        // The new state is read from the switch rather than p.enabled. Repeated taps therefore
        // keep alternating, even though the captured p never changes here.
        val newState = !sw.isChecked
        sw.isChecked = newState
        // Update visuals immediately without rebuilding
        sw.thumbTintList = ColorStateList.valueOf(if (newState) ac else thumbOff)
        sw.trackTintList = ColorStateList.valueOf(if (newState) ac and 0xFFFFFF or 0x66000000 else trackOff)
        nameLabel.setTextColor(if (newState) Color.WHITE else Color.parseColor("#888888"))
        // The visuals change before the launch. The switch, off colours and label are passed along
        // so that setProviderEnabled can restyle the row afterwards.
        activity.lifecycleScope.launch {
            activity.setProviderEnabled(activity, newState, p, sw, thumbOff, trackOff, nameLabel)
        }
    }
}
