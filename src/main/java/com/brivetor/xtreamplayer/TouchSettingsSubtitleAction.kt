/*
 * Closes the touch settings dialog first, then has the activity open the subtitle dialog in its
 * place.
 */
package com.brivetor.xtreamplayer

import android.app.Dialog

/** Touch settings dialog actions */
internal class TouchSettingsSubtitleAction(
    private val dialog: Dialog,
    private val activity: FullscreenPlayerActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.showSubtitleDialog()
    }
}
