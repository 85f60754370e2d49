/*
 * Closes the touch settings dialog first, then has the activity open its audio dialog.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

internal class TouchSettingsAudioAction(
    private val dialog: Dialog,
    private val activity: FullscreenPlayerActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.showAudioDialog()
    }
}
