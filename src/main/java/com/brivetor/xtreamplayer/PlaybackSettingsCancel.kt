/*
 * Dismisses the playback settings dialog, leaving stored preferences unchanged.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

internal class PlaybackSettingsCancel(
    private val dialog: Dialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
