/*
 * Persists the playback dialog's choices. It reads the current format and user-agent indices
 * through the supplied getters and maps each to a stored string. It writes both preferences, then
 * confirms with a toast and closes the dialog.
 */
package com.brivetor.xtreamplayer

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.widget.EditText
import android.widget.Toast
import com.brivetor.xtreamplayer.utils.StreamFormatManager

internal class PlaybackSettingsSave(
    private val fmtPrefs: List<String>,
    private val getFmtIdx: () -> Int,
    private val prefs: SharedPreferences,
    private val ctx: Activity,
    private val getUaIdx: () -> Int,
    private val uaLabels: List<String>,
    private val customUaInput: EditText,
    private val uaValues: List<String>,
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        // Save format preference
        val fmtIdx = getFmtIdx()
        // Any index outside fmtPrefs, such as -1 or fmtPrefs.size, falls back to "auto".
        val fmt = if (fmtIdx in fmtPrefs.indices) fmtPrefs[fmtIdx] else "auto"
        prefs.edit().putString("preferred_live_ext", fmt).apply()
        // Clear the stored format cache when switching back to auto
        if (fmt == "auto") {
            StreamFormatManager.clearCache(ctx)
        }

        // Save User-Agent
        val uaIdx = getUaIdx()
        // The last label is the custom entry. A blank or whitespace-only custom field falls back
        // to the default VLC string.
        val ua = if (uaIdx == uaLabels.lastIndex) {
            // Custom option
            val custom = customUaInput.text.toString().trim()
            if (custom.isNotEmpty()) custom else "VLC/3.0.20 LibVLC/3.0.20"
        } else {
            // An out-of-range index also gets the default string.
            uaValues.getOrElse(uaIdx) { "VLC/3.0.20 LibVLC/3.0.20" }
        }
        prefs.edit().putString("playback_user_agent", ua).apply()

        Toast.makeText(ctx, "Playback settings saved", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
