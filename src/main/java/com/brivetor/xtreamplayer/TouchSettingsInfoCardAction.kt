/*
 * Closes the touch settings dialog, then asks the activity to show its info card.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

internal class TouchSettingsInfoCardAction(
    private val dialog: Dialog,
    private val activity: FullscreenPlayerActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.showInfoCard()
    }
}
