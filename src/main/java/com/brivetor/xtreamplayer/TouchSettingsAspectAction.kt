/*
 * Closes the touch settings dialog, then asks the activity to cycle the aspect ratio.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

internal class TouchSettingsAspectAction(
    private val dialog: Dialog,
    private val activity: FullscreenPlayerActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.cycleAspectRatio()
    }
}
